package app.device;

import android.content.Context;

import app.devicelist.Device;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * Opens a device's edit dialog.
 */
public class DeviceDialogManager {
    private static DeviceDialogManager instance;

    public static synchronized DeviceDialogManager getInstance() {
        if (instance == null) {
            instance = new DeviceDialogManager();
        }
        return instance;
    }

    private DeviceDialogManager() {
    }

    public void showDeviceDialog(Context context, Device device) {
        ItemEditDialog dialog = new ItemEditDialog(context, device, 4);
        dialog.addNameField(0);
        dialog.show();
    }
}
