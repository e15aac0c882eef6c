package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.BeamAngleView;

/**
 * When the beam angle view is let go, the z plus-minus view takes touches again and the angle is
 * sent with code 4.
 */
class BeamAngleUpListener implements BeamAngleView.OnActionUpListener {
    final MotorControlView2 owner;

    BeamAngleUpListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        // The z view takes touches again before the angle is sent.
        owner.zPm.setTouchable(true);
        // The angle is sent only on release, never on each change, so a whole drag sends one
        // value.
        WindowCoveringController.getInstance().sendValue3(owner.baseEntity, 4, owner.beamAngleView.getRealAngle());
        Log.d("MotorControlView", "zPM value = " + owner.zPm.getRealValue() + ",zControl value = " + owner.beamAngleView.getRealAngle());
    }
}
