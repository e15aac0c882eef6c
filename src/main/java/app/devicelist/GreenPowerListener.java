/*
 * Reloads the whole device list whenever the Green Power manager reports success; on failure
 * nothing changes, and the device key is not looked at.
 */
package app.devicelist;

import app.command.GreenPowerManager;

/**
 * A removed Green Power device leaves the list.
 */
class GreenPowerListener implements GreenPowerManager.Listener {
    final DeviceListFragment outer;

    GreenPowerListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean success, String deviceKey) {
        if (success) {
            outer.reloadData();
        }
    }
}
