/*
 * Value-change handler that only copies the X control's value onto the X dial, without sending
 * anything to the device.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class XDialValueListener3 implements PlusMinusView.OnValueChangeListener {
    final MotorControlView owner;

    XDialValueListener3(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        owner.xDial.setRealValue(value);
    }
}
