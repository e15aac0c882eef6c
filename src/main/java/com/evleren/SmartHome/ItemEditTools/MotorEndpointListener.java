package com.evleren.SmartHome.ItemEditTools;

import app.command.EndpointManager;
import app.devicelist.Device;

/**
 * Shows the angles of a successful attribute read of the view's own device.
 */
class MotorEndpointListener implements EndpointManager.EndpointListener {
    final MotorControlView2 owner;

    MotorEndpointListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {
        // Failed reads and reads of other devices are ignored. The match is on getId, the same id
        // that baseEntity carries.
        if (success && ep.getId().compareTo(owner.baseEntity.getId()) == 0) {
            // The angles are passed in the order horizontal, vertical, beam.
            owner.applyRealValues(ep.getHorizontalAngle(), ep.getVerticalAngle(), ep.getBeamAngle());
        }
    }
}
