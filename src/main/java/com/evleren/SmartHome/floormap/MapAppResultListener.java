/*
 * Only closes the floor map selector when a map result arrives; the success flag, id, name and
 * message are ignored.
 */
package com.evleren.SmartHome.floormap;

import app.command.MapAppController;

//是否应用地图选择弹窗回调
class MapAppResultListener implements MapAppController.MapAppListener {
    final FloormapScreen owner;

    MapAppResultListener(FloormapScreen owner) {this.owner = owner;}

    @Override
    public void onMapAppResult(boolean success, int id, String name, String rspMsg) {
        if(owner.floormapSelector != null && owner.floormapSelector.isShowing())
            owner.floormapSelector.dismiss();
    }
}
