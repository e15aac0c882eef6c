/*
 * Value-change handler that only copies the Y control's value onto MotorControlView2's Y dial,
 * without sending anything.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class YDialValueListener2 implements PlusMinusView.OnValueChangeListener {
    final MotorControlView2 owner;

    YDialValueListener2(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        owner.yDial.setRealValue(value);
    }
}
