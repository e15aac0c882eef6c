/*
 * Passes each wifi level change to the activity's UI thread as a WifiIconUpdater, so the ImageView
 * is changed there. The updater reads the view back through this object.
 */
package com.evleren.SmartHome.mainClas;

import android.widget.ImageView;

import com.evleren.SmartHome.localLan.WifiChangeBroadcastReceiver;

class WifiLevelCallback implements WifiChangeBroadcastReceiver.LevelListener {

    final ActivityBase outer;
    final ImageView view;

    WifiLevelCallback(ActivityBase outer, ImageView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onLevelChanged(int level) {
        outer.runOnUiThread(new WifiIconUpdater(this, level));
    }
}
