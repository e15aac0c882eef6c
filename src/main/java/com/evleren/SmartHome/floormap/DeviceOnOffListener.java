/*
 * Forwards on/off results to one SensorButton. The button's selection color is updated only for a
 * successful result for the watched device, and only when this listener was built with type 1.
 */
package com.evleren.SmartHome.floormap;

import app.command.DeviceOnoffManager;

class DeviceOnOffListener implements DeviceOnoffManager.Listener {
    final SensorButton item;
    final int type;
    final String deviceId;

    DeviceOnOffListener(SensorButton item, int type, String deviceId) {
        this.item = item;
        this.type = type;
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(boolean success, String resultDeviceId, boolean isOnOff, String errMsg) {
        if (success && type == 1 && resultDeviceId.compareTo(deviceId) == 0) {
            item.updateSelectionColor(resultDeviceId, isOnOff);
        }
    }

}
