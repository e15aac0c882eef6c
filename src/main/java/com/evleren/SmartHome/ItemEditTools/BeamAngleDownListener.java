package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.BeamAngleView;

/**
 * While the beam angle view is touched, the z plus-minus view takes no touches.
 */
class BeamAngleDownListener implements BeamAngleView.OnActionDownListener {
    final MotorControlView2 owner;

    BeamAngleDownListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        // Touches stay off until BeamAngleUpListener turns them back on.
        owner.zPm.setTouchable(false);
    }
}
