/*
 * A confirmed plus-minus value is copied onto the horizontal dial and sent for baseEntity with the
 * argument 7, keeping both controls and the device in step.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class XPmConfirmListener implements PlusMinusView.OnValueConfirmListener {
    final MotorControlView2 owner;

    XPmConfirmListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueConfirmed(int value) {
        owner.xDial.setRealValue(value);
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, value);
    }
}
