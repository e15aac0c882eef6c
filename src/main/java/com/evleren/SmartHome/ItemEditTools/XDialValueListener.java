/*
 * Mirrors every horizontal dial value into the paired plus-minus view while the dial moves, so
 * both show the same number; nothing is sent to the device here.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

/**
 * xDial 当前的值
 */
class XDialValueListener implements DialView.OnValueChangeListener {
    final com.evleren.SmartHome.ItemEditTools.MotorControlView owner;

    XDialValueListener(com.evleren.SmartHome.ItemEditTools.MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(int value) {
        //专门设置 xPM 的值
        owner.xPm.setRealValue(value);

    }
}
