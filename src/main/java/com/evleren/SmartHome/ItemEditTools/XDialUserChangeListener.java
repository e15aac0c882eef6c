/*
 * Confirm handler for the X plus-minus control. It copies the confirmed value onto the X dial and
 * sends it through sendValue with argument 7, as the release handler does.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class XDialUserChangeListener implements PlusMinusView.OnValueConfirmListener {
    final MotorControlView owner;

    XDialUserChangeListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueConfirmed(int value) {
        owner.xDial.setRealValue(value);
        WindowCoveringController.getInstance().sendValue(owner.baseEntity, 7, value);
    }
}
