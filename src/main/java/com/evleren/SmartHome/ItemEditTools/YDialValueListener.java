/*
 * Copies each vertical dial value of MotorControlView2 into yPm unchanged, so both controls show
 * the same number while dragging.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

//y dial 当前值变换
class YDialValueListener implements DialView.OnValueChangeListener {
    final MotorControlView2 owner;

    YDialValueListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(int value) {
        owner.yPm.setRealValue(value);
    }
}
