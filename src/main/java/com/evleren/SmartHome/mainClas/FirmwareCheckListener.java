/*
 * Handles a firmware-check result by comparing each stored sensor's firmware with the offered
 * firmware strings. It then writes a new-firmware or no-new-firmware message into MainFragment's
 * newVersionText.
 */
package com.evleren.SmartHome.mainClas;

import app.devicelist.DeviceStatus;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import app.device.store.DeviceStore;
import app.command.DeviceSyncManager;

import java.util.Map;

class FirmwareCheckListener implements DeviceSyncManager.FirmwareCheckCallback {
    final MainFragment owner;

    FirmwareCheckListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onFirmwareChecked(int status, int number, String[] firmwares) {
        // Returns early if the fragment has no text view or is not attached to an activity.
        if (owner == null || owner.newVersionText == null || owner.getActivity() == null)
            return;

        // Only status 0 is handled; any other status leaves the text unchanged.
        if (status == 0) {
            boolean hasNewVersion = false;

            for (Map.Entry<String, DeviceStatus> s : DeviceStore.getInstance().sensorsByKey.entrySet()) {
                String firmware = s.getValue().getFwVersion();
                String modelId = CommonUtils.getModelId(firmware);
                // Entries whose model id is empty or whose version parses to -1 are skipped, on
                // both sides of the comparison.
                if (modelId.compareTo("") == 0) continue;

                long ver = CommonUtils.getFirmwareVersion(firmware);
                if (ver == -1) continue;

                for (String firmware1 : firmwares) {
                    String inMdoelId = CommonUtils.getModelId(firmware1);
                    if (inMdoelId.compareTo("") == 0) continue;
                    long inVer = CommonUtils.getFirmwareVersion(firmware1);
                    if (inVer == -1) continue;

                    // An update exists when the model ids match and the offered version is
                    // greater.
                    if (inMdoelId.compareTo(modelId) == 0) {
                        if (ver < inVer) {
                            hasNewVersion = true;
                        }
                    }
                }

                // hasNewVersion is not reset per sensor, so once it is true it stays true. The
                // text is rewritten after each parsed sensor, and if no sensor parses it is never
                // written.
                if (hasNewVersion) {
                    owner.newVersionText.setText("6 " + owner.getActivity().getResources().getString(R.string.new_firmware_available));
                } else {
                    owner.newVersionText.setText("6 " + owner.getActivity().getResources().getString(R.string.no_new_firmware_available));
                }
            }
        }
    }
}
