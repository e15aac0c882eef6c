/*
 * When a touch on the horizontal dial ends, this makes the paired plus-minus view touchable again
 * and sends the dial's real value through WindowCoveringController with argument 7.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.DialView;

class XDialActionUpListener implements DialView.OnActionUpListener {
    final MotorControlView owner;

    XDialActionUpListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        //当 xDial 触屏结束
        owner.xPm.setTouchable(true);
        //发送值
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, owner.xDial.getRealValue());
        // Logging both values shows whether xPm kept in step with the dial.
        Log.d("MotorControlView", "xPM value = " + owner.xPm.getRealValue() + ",xDial value = " + owner.xDial.getRealValue());
    }
}
