/*
 * Turns progress reports of a clear-configuration and factory-reset run into rows of the
 * fragment's progress dialog, and does nothing unless that dialog exists and is active. A serial
 * found among the store's sensors is reported once per endpoint id; an unknown serial gets the run
 * summary instead.
 */
package app.devicelist;

import app.command.ProgressNotifier;
import app.device.store.DeviceStore;
import app.widget.ProgressDialog;

import com.evleren.SmartHome.release.R;

class ClearConfigureProgressListener implements ProgressNotifier.ProgressListener {
    final DeviceListFragment outer;

    ClearConfigureProgressListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(boolean success, String serialID, String macAddr, String tokenID, String moreInfo, int curProgress, int totalProgress, int successCount, int failedCount, int skipCount) {
        ProgressDialog progressDlg = this.outer.progressDialog;
        if (progressDlg != null && progressDlg.isActive()) {
            // Stays "unKnown" unless some endpoint id has a profile; each later match overwrites
            // it, and the value carries into later passes of the loop.
            String deviceName = "unKnown";
            if (DeviceStore.getInstance().sensorsByKey.containsKey(serialID)) {
                DeviceStatus oStatusEntityNew = DeviceStore.getInstance().sensorsByKey.get(serialID);
                for (String tempTokenID : oStatusEntityNew.getEndpointIds()) {
                    if (DeviceStore.getInstance().profilesByKey.containsKey(tempTokenID)) {
                        deviceName = DeviceStore.getInstance().profilesByKey.get(tempTokenID).getName();
                    }
                    this.outer.progressDialog.resetDetail();
                    // Progress 0 reports the clear step with the caller's success count; progress
                    // 1 reports the reset step with the fragment's own removed counter; any other
                    // value only resets the detail.
                    if (curProgress == 0) {
                        String title = this.outer.getContext().getString(R.string.html_device_clear_configure_going);
                        String detailFormat = this.outer.getContext().getString(R.string.html_device_clear_configure_detail);
                        this.outer.progressDialog.showItemProgress(success, title, detailFormat, deviceName, macAddr, successCount);
                        continue;
                    }
                    if (curProgress == 1) {
                        // Incremented once per endpoint id, so a sensor with two endpoints adds
                        // two to the count shown.
                        this.outer.removedCount++;
                        String title = this.outer.getContext().getString(R.string.html_device_reset_configure_going);
                        String detailFormat = this.outer.getContext().getString(R.string.html_device_factory_reset_detail);
                        this.outer.progressDialog.showItemProgress(success, title, detailFormat, deviceName, macAddr, this.outer.removedCount);
                    }
                }
            } else {
                this.outer.progressDialog.showSummary(success, serialID, deviceName, macAddr, totalProgress, successCount, failedCount, skipCount);
            }
        }

    }
}
