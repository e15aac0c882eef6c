/*
 * Runs on each zPm change and passes the value unchanged as beamAngleView's angle, so the beam
 * control follows while z is adjusted.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * 将 z 值同步到光束角控件
 */
class ZValueChangeListener implements PlusMinusView.OnValueChangeListener {
    final MotorControlView2 owner;

    ZValueChangeListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        owner.beamAngleView.setRealAngle(value);
    }
}
