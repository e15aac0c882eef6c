package app.devicelist;

import app.command.DeviceBackupManager;

import com.evleren.SmartHome.utils.CommonUtils;

/**
 * Redraws the card of the endpoint whose backup state the gateway reported.
 */
class StateListener implements DeviceBackupManager.StateListener {
    final DeviceListFragment outer;

    StateListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onState(boolean success, int devid, int epid) {
        // Redraws on every report, success or not; the key is built from the device and endpoint
        // ids.
        outer.refreshCard(CommonUtils.buildEndpointKey("" + devid, "" + epid));
    }
}
