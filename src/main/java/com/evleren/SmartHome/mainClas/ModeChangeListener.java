/*
 * When a mode 2 change succeeds, switches the main activity to tab 9 unless it is already showing;
 * other modes and failures are ignored.
 */
package com.evleren.SmartHome.mainClas;

import app.command.GatewayManager;

class ModeChangeListener implements GatewayManager.ResultListener {
    final MainActivity activity;

    ModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int mode, boolean success, String msg) {
        if (mode == 2) {
            if (success) {
                if (MainActivity.currentTab != 9) {
                    activity.selectTab(9);
                }
            }
        }
    }
}
