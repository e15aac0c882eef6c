/*
 * Runs when a touch on the dial is released. It re-enables the plus-minus view locked by
 * DialDragStartListener2 and sends the dial position to the entity as value 11.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.DialView;

class DialDragEndListener implements DialView.OnActionUpListener {
    final MotorControlView owner;
    DialDragEndListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.yPm.setTouchable(true);
        // Sends 60 minus the dial reading, which gives the same scale as the plus-minus path. For
        // example, plus-minus 10 puts the dial at 20, and 60-20 sends 40, the same as 10+30.
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, 60-owner.yDial.getRealValue());
        Log.d("MotorControlView", "yPM value = " + owner.yPm.getRealValue() + ",yDial value = " + owner.yDial.getRealValue());
    }
}
