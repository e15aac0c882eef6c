package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * Keeps the Y dial in step with the plus/minus value without sending it to the device.
 */
class YDialValueListener2 implements PlusMinusView.OnValueChangeListener {
    final YMotorControlView owner;

    YDialValueListener2(YMotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        owner.yDial.setRealValue(value);
    }
}
