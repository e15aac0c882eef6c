/*
 * Keeps the plus-minus view in step with the dial as it turns by setting it to 30 minus the dial
 * value. For example, dial 25 shows 5.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class DialValueListener implements DialView.OnValueChangeListener {
    final MotorControlView owner;
    DialValueListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(int i) {
        owner.yPm.setRealValue(30-i);
    }
}
