/*
 * Shows or hides a button after a gateway command result. The button ends up visible only when
 * command 0 succeeds while the connection state reports connected.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.Button;

import app.command.GatewayManager;
import app.device.store.ConnectionState;

class ButtonVisibilityCallback implements GatewayManager.ResultListener {
    final MainFragment host;
    final Button button;

    ButtonVisibilityCallback(MainFragment h_, Button b_) {
        host = h_;
        button = b_;
    }

    @Override
    public void onResult(int cmd, boolean result, String msg) {
        // The button is hidden first, so every other outcome leaves it gone.
        button.setVisibility(View.GONE);
        if (cmd == 0) {
            if (result) {
                if (ConnectionState.getInstance().isConnected()) {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
