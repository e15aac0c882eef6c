/*
 * When the horizontal dial is released, the plus-minus control is made touchable again and the
 * dial's final value is sent for baseEntity with the argument 7, as the other horizontal senders
 * do.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.DialView;

class XDialUpListener implements DialView.OnActionUpListener {
    final MotorControlView2 owner;

    XDialUpListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.xPm.setTouchable(true);
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, owner.xDial.getRealValue());
        Log.d("MotorControlView", "xPM value = " + owner.xPm.getRealValue() + ",xDial value = " + owner.xDial.getRealValue());
    }
}
