/*
 * Touch-release handler for MotorControlView2's Y plus-minus control. It unlocks the Y dial, sends
 * the control's real value through sendValue2 with argument 11, and logs both values under the
 * MotorControlView tag.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class YDialReleaseListener implements PlusMinusView.OnActionUpListener {
    final MotorControlView2 owner;

    YDialReleaseListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.yDial.setTouchable(true);
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, owner.yPm.getRealValue());
        Log.d("MotorControlView", "yPM value = " + owner.yPm.getRealValue() + ",yDial value = " + owner.yDial.getRealValue());
    }
}
