/*
 * On a successful on/off result, redraws that device's card and flags its id as handled in the
 * fragment; failures are ignored.
 */
package app.devicelist;

import app.command.DeviceOnoffManager;

class OnOffStateListener implements DeviceOnoffManager.Listener {
    final DeviceListFragment outer;

    OnOffStateListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(boolean success, String deviceId, boolean isOn, String moreInfo) {
        if (success) {
            outer.refreshCard(deviceId);
            outer.handledIds.put(deviceId, true);
        }

    }
}
