/*
 * Reloads the floor map list dialog whenever SceneManager2 reports a result, whether it succeeded
 * or not.
 */
package com.evleren.SmartHome.floormap;

import app.command.SceneManager2;

class FloormapListCallback implements SceneManager2.Callback {

    final FloormapListDialog floormapListDialog;

    FloormapListCallback(FloormapListDialog dialog) {
        floormapListDialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        floormapListDialog.reloadList();
    }
}
