package com.evleren.SmartHome.mainClas;

import app.dialog.AlertDialog2;
import core.common.app.power.PowerDataManager;

/**
 * Deletes this gateway's power data stored in the app once the user confirms the alert raised
 * after an export, and draws the chart without it.
 */
class AlertConfirmListener implements AlertDialog2.ActionListener {
    final MessageHandler handler;

    AlertConfirmListener(MessageHandler h_) {
        handler = h_;
    }

    @Override
    public void onAction() {
        PowerDataManager.deleteGatewayPowerData(handler.host.activity);
        handler.host.requestPowerExport();
    }
}
