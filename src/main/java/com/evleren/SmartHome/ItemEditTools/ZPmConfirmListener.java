package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * A confirmed beam angle is shown on the beam angle view and sent with code 4.
 */
class ZPmConfirmListener implements PlusMinusView.OnValueConfirmListener {
    final MotorControlView2 owner;

    ZPmConfirmListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueConfirmed(int value) {
        owner.beamAngleView.setRealAngle(value);
        // The angle view is set first and does not wait for the send; the confirmed value goes out
        // unchanged.
        WindowCoveringController.getInstance().sendValue3(owner.baseEntity, 4, value);
    }
}
