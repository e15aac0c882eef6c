/*
 * Confirm handler for the Y plus-minus control. It copies the confirmed value onto the Y dial and
 * sends it through sendValue2 with argument 11, as the release handler does.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class YDialUserChangeListener implements PlusMinusView.OnValueConfirmListener {
    final MotorControlView2 owner;

    YDialUserChangeListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueConfirmed(int value) {
        owner.yDial.setRealValue(value);
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, value);
    }
}
