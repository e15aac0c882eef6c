package app.devicelist;

import app.command.NetworkDeviceManager;

/**
 * Only event type 0 reloads the list; every other state event is ignored.
 */
class StateChangeListener implements NetworkDeviceManager.DeviceStatusListener {
    final DeviceListFragment outer;

    StateChangeListener(DeviceListFragment this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onStatusChanged(boolean success, String serialID, int nwkAddr, int eventType, String moreInfo) {
        if (eventType == 0) {

            this.outer.reloadData();

        }

    }
}
