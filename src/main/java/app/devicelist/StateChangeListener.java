package app.devicelist;

import app.command.NetworkDeviceManager;

/**
 * Event type 0 (a device joined or reported again) reloads the list; the others (online, offline,
 * permit join) redraw the cards, which read the device's status.
 */
class StateChangeListener implements NetworkDeviceManager.DeviceStatusListener {
    final DeviceListFragment outer;

    StateChangeListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onStatusChanged(boolean success, String serialID, int nwkAddr, int eventType, String moreInfo) {
        if (eventType == 0) {

            this.outer.reloadData();

        } else {
            this.outer.refreshAllCards();
        }

    }
}
