/*
 * Reloads the device list when the gateway reports a successful refresh; on a false result the
 * message is ignored and nothing changes.
 */
package app.devicelist;

import app.command.RefreshManager;

/**
 * The gateway's refresh notice reloads the list.
 */
class RefreshListener implements RefreshManager.Listener {
    final DeviceListFragment outer;

    RefreshListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean result, String msg) {
        if (result) {
            outer.reloadData();
        }
    }
}
