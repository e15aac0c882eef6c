/*
 * When a touch on MotorControlView2's vertical dial ends, this restores touch on its plus-minus
 * view and sends the dial's real value with sendValue2 and argument 11, then logs both values.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.DialView;

//y dial 触碰结束
class YDialActionUpListener implements DialView.OnActionUpListener {
    final MotorControlView2 owner;

    YDialActionUpListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.yPm.setTouchable(true);
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, owner.yDial.getRealValue());
        Log.d("MotorControlView", "yPM value = " + owner.yPm.getRealValue() + ",yDial value = " + owner.yDial.getRealValue());
    }
}
