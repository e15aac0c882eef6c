package com.evleren.SmartHome.ItemEditTools;

import app.core.base.command.MotorStateNotifier;
import app.devicelist.Device;

/**
 * Shows the angles of the view's own device when the gateway reports that it moved.
 */
class MotorStateListener implements MotorStateNotifier.MotorListener {
    final MotorControlView2 owner;

    MotorStateListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onMotorState(Device device) {
        // There is no success flag, so any report whose id matches the view's entity updates the
        // shown angles.
        if (device.getId().compareTo(owner.baseEntity.getId()) == 0) {
            owner.applyRealValues(device.getHorizontalAngle(), device.getVerticalAngle(), device.getBeamAngle());
        }
    }
}
