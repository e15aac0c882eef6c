/*
 * Handles the result of removing one device. The fragment's data is always reloaded, and for event
 * type 4 a success or failure message naming the device is shown.
 */
package app.devicelist;

import app.command.NetworkDeviceManager;
import app.widget.ProgressDialog;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class RemoveDeviceListener implements NetworkDeviceManager.RemoveDeviceListener {
    final DeviceListFragment outer;

    RemoveDeviceListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onRemoveResult(boolean success, Device ep, int eventType, String moreInfo) {
        this.outer.reloadData();
        if (eventType == 4) {
            ProgressDialog progressDlg = this.outer.progressDialog;
            // The message is skipped while the progress dialog is active, so during such a run
            // results go only to that dialog and no popup appears.
            if (progressDlg == null || !progressDlg.isActive()) {
                String msg;
                if (success) {
                    msg = String.format(MyApplication.getAppContext().getString(R.string.remove_device_success), ep.getName());
                } else {
                    msg = String.format(MyApplication.getAppContext().getString(R.string.remove_device_failed), ep.getName());
                }
                ResultDialogManager.getInstance().showMessage(success, msg);

            }
        }

    }
}
