package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.Button;

import app.command.WindowCoveringController;

/**
 * Start button of the motor calibration row: asks the item's motors to calibrate (action 20).
 */
class MotorCalibrationClickListener implements View.OnClickListener {
    final ItemEditDialog owner;
    final Button button;

    MotorCalibrationClickListener(ItemEditDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Each press sends action 20 again. Nothing here disables the button or waits for a
        // result.
        WindowCoveringController.getInstance().sendAxisAction(owner.deviceEntity, 20);
    }
}
