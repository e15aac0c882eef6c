/*
 * Mirrors each horizontal dial change into the plus-minus control while dragging; sending is left
 * to the release listener.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class XDialValueListener2 implements DialView.OnValueChangeListener {
    final MotorControlView2 owner;

    XDialValueListener2(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(int value) {

        owner.xPm.setRealValue(value);

    }
}
