/*
 * Reloads the fragment's device data after a successful refresh callback, logging first; the
 * refresh id and the no-more-page flag are not read.
 */
package app.devicelist;

import android.util.Log;

import app.command.EventBusManager;

class DeviceRefreshListener implements EventBusManager.RefreshListener {
    final DeviceListFragment outer;

    DeviceRefreshListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onRefresh(boolean success, String refreshID, boolean noMorePage) {
        if (success) {
            Log.v("device ", "device refresh call back");
            this.outer.reloadData();
        }

    }
}
