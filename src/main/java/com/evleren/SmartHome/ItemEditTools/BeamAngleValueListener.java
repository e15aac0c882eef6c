package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.BeamAngleView;

/**
 * Mirrors the beam angle onto the z plus-minus view.
 */
class BeamAngleValueListener implements BeamAngleView.OnValueChangeListener {
    final MotorControlView2 owner;

    BeamAngleValueListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(int realAngle) {
        // This only mirrors the angle during a drag. The up listener sends the final angle.
        owner.zPm.setRealValue(realAngle);
    }
}
