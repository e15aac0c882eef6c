package app.devicelist;

import app.command.LevelController;

/**
 * On success, refreshes the row and marks the device id in handledIds.
 */
class LevelChangeListener implements LevelController.LevelListener {
    final DeviceListPage outer;

    LevelChangeListener(DeviceListPage this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onLevel(boolean success, String deviceId, int level, String moreInfo) {
        if (success) {
            this.outer.refreshDevice(deviceId);
            this.outer.handledIds.put(deviceId, true);
        }

    }
}
