/*
 * Entity-change listener for MotorControlView. When the changed device's id matches the view's
 * entity, it pushes that device's real X, Y and Z values into the view.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.devicelist.Device;
import app.core.common.command.SceneEntityManager;

class SceneEntityListener implements SceneEntityManager.EntityChangeListener {
    final MotorControlView owner;

    SceneEntityListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onEntityChanged(Device ep) {
        if (ep.getId().compareTo(owner.baseEntity.getId()) == 0) {
            owner.setRealValues(ep.getRealX(), ep.getRealY(), ep.getRealZ());
        }
    }
}
