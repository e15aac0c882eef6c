/*
 * When a colour temperature command succeeds, it refreshes that device's card in the fragment and
 * marks the id as handled; failed results are ignored.
 */
package app.devicelist;

import app.command.ColorTempController;

class ColorTempListener implements ColorTempController.Listener {
    final DeviceListFragment outer;

    ColorTempListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean success, String deviceId, int temperature, String moreInfo) {
        if (success) {
            outer.refreshCard(deviceId);
            outer.handledIds.put(deviceId, true);
        }
    }
}
