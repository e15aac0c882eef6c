/*
 * Handles the result of removing a list of devices. It reloads the fragment's data, reports each
 * removed and each failed device by name, and then closes the progress dialog if it is still
 * active.
 */
package app.devicelist;

import app.command.ControllerRemover;
import app.widget.ProgressDialog;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.List;

class RemoveEndpointsListener implements ControllerRemover.RemoveListener {
    final DeviceListFragment outer;

    RemoveEndpointsListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onRemoveResult(List<Device> successDevices, List<Device> failedDevices) {
        this.outer.reloadData();

        // Per-device popups appear only when no progress dialog is active; if one is active, both
        // loops show nothing and the dialog is finished below.
        for (Device removedDevice : successDevices) {
            ProgressDialog progressDlg = this.outer.progressDialog;
            if (progressDlg == null || !progressDlg.isActive()) {
                String msg = String.format(MyApplication.getAppContext().getString(R.string.remove_device_success), removedDevice.getName());
                ResultDialogManager.getInstance().showMessage(true, msg);

            }
        }

        for (Device removedDevice : failedDevices) {
            ProgressDialog progressDlg = this.outer.progressDialog;
            if (progressDlg == null || !progressDlg.isActive()) {
                String msg = String.format(MyApplication.getAppContext().getString(R.string.remove_device_failed), removedDevice.getName());
                ResultDialogManager.getInstance().showMessage(false, msg);

            }
        }
        // Finishing comes after both loops, so the active check inside them still sees the dialog
        // open during this call.
        ProgressDialog progressDlg = this.outer.progressDialog;
        if (progressDlg != null && progressDlg.isActive()) {
            this.outer.progressDialog.finish();

        }

    }
}
