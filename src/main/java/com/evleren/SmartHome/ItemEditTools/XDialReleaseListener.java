/*
 * Touch-release handler for MotorControlView's X plus-minus control. It unlocks the X dial, sends
 * the control's current real value through sendValue with argument 7, and logs the control and
 * dial values.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class XDialReleaseListener implements PlusMinusView.OnActionUpListener {
    final MotorControlView owner;

    XDialReleaseListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.xDial.setTouchable(true);
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, owner.xPm.getRealValue());
        Log.d("MotorControlView", "xPM value = " + owner.xPm.getRealValue() + ",xDial value = " + owner.xDial.getRealValue());
    }
}
