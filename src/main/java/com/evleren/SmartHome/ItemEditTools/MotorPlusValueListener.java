/*
 * On a confirmed plus-minus value, sets the dial to 30 minus it and sends the value plus 30 as
 * value 11. For example, 5 sets the dial to 25 and sends 35.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

class MotorPlusValueListener implements PlusMinusView.OnValueConfirmListener {
    final MotorControlView owner;
    MotorPlusValueListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueConfirmed(int i) {
        owner.yDial.setRealValue(30-i);
        WindowCoveringController.getInstance().sendValue2(owner.baseEntity, 11, i+30);
    }
}
