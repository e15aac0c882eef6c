/*
 * Handles confirmation of the restore-source dialog. It takes the first selected profile key and
 * finds that profile's controller in sensorsByKey. From the controller's gateway id and the
 * endpoint id it builds a backup file name, then asks RestoreManager to restore that file onto the
 * view's own entity. The dialog is dismissed on every path.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.core.common.command.RestoreManager;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.device.store.DeviceStore;

import java.util.ArrayList;

class DeviceSelectListener implements ItemSelectDialog.OnConfirmListener {

    DeviceSelectListener(BackupAndRecoveryView outer, ItemSelectDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(final ArrayList<String> list) {
        // Only the first selected key is used; an empty selection just dismisses the dialog.
        if (list.size() > 0) {
            final String selectedId = list.get(0);
            // An unknown key is only logged; no restore is sent.
            if (!DeviceStore.getInstance().profilesByKey.containsKey(selectedId)) {
                Log.d("BackupAndRecoveryView", "The selected device is not in deviceList");
            }
            if (DeviceStore.getInstance().profilesByKey.containsKey(selectedId)) {
                final Device endpointEntity = DeviceStore.getInstance().profilesByKey.get(selectedId);
                final int deviceId = Integer.valueOf(endpointEntity.getDeviceId());
                final int endpointId = endpointEntity.getEndpointId();
                // A device with no controller entry is also only logged, and no restore request is
                // sent.
                if (!DeviceStore.getInstance().sensorsByKey.containsKey("" + deviceId)) {
                    Log.d("BackupAndRecoveryView", "The controller to which the selected device belongs is not in controllerList");
                }
                if (DeviceStore.getInstance().sensorsByKey.containsKey("" + deviceId)) {
                    final DeviceStatus controlEntity = DeviceStore.getInstance().sensorsByKey.get("" + deviceId);
                    // For example, gateway id 7 and endpoint 3 give "7.3.json".
                    String backupFile = controlEntity.getGatewayId() + "." + endpointId + ".json";
                    // The restore target is the view's own entity; the selected device only names
                    // the backup file to apply.
                    RestoreManager.getInstance().restoreBackup(Integer.valueOf(((Device) this.outer.entity).getDeviceId()).intValue(), ((Device) this.outer.entity).getEndpointId(), backupFile);
                    this.outer.showProgress();
                }
            }
        }
        // Runs whether or not a restore was sent.
        this.dialog.dismissDialog();
    }

    final ItemSelectDialog dialog;
    final BackupAndRecoveryView outer;
}
