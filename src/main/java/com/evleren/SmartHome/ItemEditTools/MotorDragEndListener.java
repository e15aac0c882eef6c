/*
 * When a touch on the plus-minus view ends, unlocks the dial locked by DialDragStartListener and
 * sends the plus-minus value to the entity as value 11.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class MotorDragEndListener implements PlusMinusView.OnActionUpListener {
    final MotorControlView owner;
    MotorDragEndListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.yDial.setTouchable(true);
        // The offset of 30 keeps both controls on one scale: plus-minus 10 sends 40, and so does
        // the dial path's 60 minus 20.
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, owner.yPm.getRealValue()+30);
        Log.d("MotorControlView", "yPM value = " + owner.yPm.getRealValue() + ",yDial value = " + owner.yDial.getRealValue());
    }
}
