package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * Mirrors the x plus-minus value onto the x dial.
 */
class XPmValueListener implements PlusMinusView.OnValueChangeListener {
    final MotorControlView2 owner;

    XPmValueListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        // Every change is mirrored, not only a confirmed one, and nothing is sent to the device
        // here.
        owner.xDial.setRealValue(value);
    }
}
