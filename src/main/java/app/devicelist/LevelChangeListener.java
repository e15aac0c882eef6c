/*
 * On a successful level change, redraws that device's card and flags its id in the fragment's
 * handled map; a failed result changes nothing.
 */
package app.devicelist;

import app.command.DeviceLevelManager;

class LevelChangeListener implements DeviceLevelManager.Listener {
    final DeviceListFragment outer;

    LevelChangeListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(boolean success, String deviceId, int level, String moreInfo) {
        if (success) {
            this.outer.refreshCard(deviceId);
            this.outer.handledIds.put(deviceId, true);
        }

    }
}
