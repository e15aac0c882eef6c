/*
 * On a successful color change, redraws that device's card and marks its id in the fragment's
 * handled map; failed results are ignored.
 */
package app.devicelist;

import app.command.DeviceColorManager;

class ColorChangeListener implements DeviceColorManager.Listener {
    final DeviceListFragment outer;

    ColorChangeListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(boolean success, String deviceId, float h, float s, float v, String moreInfo) {
        if (success) {
            this.outer.refreshCard(deviceId);
            this.outer.handledIds.put(deviceId, true);
        }

    }
}
