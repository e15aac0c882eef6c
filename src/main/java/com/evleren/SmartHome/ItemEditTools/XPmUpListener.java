/*
 * On release of the horizontal plus-minus control, the dial is made touchable again and the
 * plus-minus value is sent for baseEntity with the argument 7; both values are then logged.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class XPmUpListener implements PlusMinusView.OnActionUpListener {
    final MotorControlView2 owner;

    XPmUpListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.xDial.setTouchable(true);
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, owner.xPm.getRealValue());
        Log.d("MotorControlView", "xPM value = " + owner.xPm.getRealValue() + ",xDial value = " + owner.xDial.getRealValue());

    }
}
