/*
 * Acts when a progress dialog run ends: if any device id failed, it shows one failure message
 * formatted with the count of failed ids, for example 3 for three failures; otherwise it shows
 * nothing.
 */
package app.devicelist;

import app.widget.ProgressDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.Set;

class DiscardResultListener implements ProgressDialog.ProgressListener {
    final DeviceListFragment outer;

    DiscardResultListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(Set<String> allDevicesID, Set<String> success, Set<String> failed) {
        if (failed.size() > 0) {
            String msg = String.format(outer.getActivity().getResources().getString(R.string.alert_msg_device_will_be_se_to_discard), failed.size());
            ResultDialogManager.getInstance().showMessage(false, msg);
        }

    }
}
