/*
 * While the plus-minus value changes, mirrors it onto the dial as 30 minus the value. For example,
 * 10 shows 20. DialValueListener does the reverse.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class MotorDialValueListener implements PlusMinusView.OnValueChangeListener {
    final MotorControlView owner;
    MotorDialValueListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int i) {
        owner.yDial.setRealValue(30-i);
    }
}
