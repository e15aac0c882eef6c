/*
 * Endpoint listener for MotorControlView. On a successful update whose device id matches the
 * view's entity, it pushes the device's real X, Y and Z values into the view. Failures and other
 * devices are ignored.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.devicelist.Device;
import app.command.EndpointManager;

class EntityUpdateListener implements EndpointManager.EndpointListener {
    final MotorControlView owner;

    EntityUpdateListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {
        if (success) {
            if (ep.getId().compareTo(owner.baseEntity.getId()) == 0) {
                owner.setRealValues(ep.getRealX(), ep.getRealY(), ep.getRealZ());
            }
        }
    }
}
