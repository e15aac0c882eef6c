package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.command.BaseCommandManager.DeviceIcon;
import app.command.RenameDeviceCmd;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * Opens a device's edit dialog, as GroupEditor does an area's: its name, description and icon,
 * the rows of its type, and its firmware version. Every device gets diagnostics, backup and
 * recovery and ping; a light its colour, identify, load check and working hours, an emergency
 * light its battery; the robotic and petal lights their motor calibration, motor steps and
 * motor control (X, Y, Z on a track light, which also gets stalling detection; X, Y on a down
 * light); a repeater its test mode; a Green Power switch its key map; the occupancy and light
 * sensors their configuration and sensor mode. Saving renames the device on the gateway (41)
 * and keeps its icon and description locally.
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

    public void showDeviceDialog(final Context context, final Device device) {
        // The colour mode the user chose last is read back, so it outlasts a new sync.
        device.setMode(ItemStore.getInstance(context).getRgbOrTemperature(device.getId(), SmartHomeDbHelper.versionThree));
        final ItemEditDialog dialog = new ItemEditDialog(context, device, 4);
        dialog.setTitle(context.getString(R.string.edit) + "  " + device.getName());
        dialog.setPostButtonText(context.getString(R.string.save));
        dialog.addNameField(1);
        dialog.addDescriptionField(2);
        dialog.setNameText(device.getName());
        dialog.setDescriptionText(device.getDescription());
        dialog.addIconRow(4, context.getString(R.string.icon), 3);
        int type = device.getDeviceType();
        // The blocks below add to each other. A type can get the light rows and also rows from a
        // typed block, and rows appear in the order added.
        if (Device.categoryOf(type).equals(Device.CATEGORY_LIGHT)) {
            addRow(context, dialog, R.string.color, 5);
            addRow(context, dialog, R.string.identify, 6);
            addRow(context, dialog, R.string.load_check, 53);
            addRow(context, dialog, R.string.fixtureTotalWorkingHours, 55);
        }
        if (type == 0x1ff) {
            addRow(context, dialog, R.string.battery_status, 24);
        }
        // All four types get motor calibration and motor steps. The motor control row they get
        // differs by type below.
        if (type == 0x202 || type == 0x500 || type == 0xF001 || type == 0x204) {
            dialog.addMotorCalibrationRow();
            addRow(context, dialog, R.string.calibration, 37);
            addRow(context, dialog, R.string.motor_steps_determination, 52);
        }
        // else-if keeps the motor control rows 38 and 42 apart, so no type gets both. 0x204 gets
        // neither, and only these first two get stalling detection.
        if (type == 0x202 || type == 0x500) {
            addRow(context, dialog, R.string.motor_control, 38);
            addRow(context, dialog, R.string.stalling_detection, 41);
        } else if (type == 0xF001) {
            addRow(context, dialog, R.string.motor_control, 42);
        }
        // The three branches exclude one another, so a type gets at most one of these row sets.
        if (type == 8) {
            addRow(context, dialog, R.string.repeater_test_mode, 28);
        } else if (type == 0xfe01) {
            addRow(context, dialog, R.string.switch_key_map, 46);
        } else if (type == 0x106 || type == 0x107) {
            addRow(context, dialog, R.string.configure, 16);
            addRow(context, dialog, R.string.sensor_configure, 54);
        }
        // Added for every type, after the typed rows, so they always close the list just before
        // the firmware row.
        addRow(context, dialog, R.string.diagnostic, 22);
        addRow(context, dialog, R.string.backup_and_recovery, 23);
        addRow(context, dialog, R.string.ping, 40);
        // Looked up in the sensor map by device id. When there is no entry, the row shows an empty
        // version rather than failing.
        DeviceStatus node = DeviceStore.getInstance().sensorsByKey.get(device.getDeviceId());
        dialog.addTextRow(context.getString(R.string.firmware_version) + ": " + (node == null ? "" : node.getFwVersion()), 31);
        dialog.setPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDevice(context, dialog, device);
            }
        });
        dialog.show();
    }

    private void addRow(Context context, ItemEditDialog dialog, int label, int type) {
        dialog.addMoreDetailRow(context.getString(label), type, type);
    }

    /**
     * An empty name (or one of spaces) is refused with a message and nothing is sent; the new
     * name shows once the gateway confirms it.
     */
    final void postDevice(Context context, ItemEditDialog dialog, Device device) {
        String name = dialog.getName();
        // The trim is only for this check. The name is sent untrimmed, so leading and trailing
        // spaces reach the gateway.
        if (name.trim().isEmpty()) {
            ResultDialogManager.getInstance().showMessage(false, context.getString(R.string.name_can_not_be_empty));
            return;
        }
        // No rename goes out when the name is unchanged. compareTo is case-sensitive, so a change
        // of case alone is sent.
        if (device.getName().compareTo(name) != 0) {
            RenameDeviceCmd.getInstance().requestRename(device.getId(), name);
        }
        DeviceStore.NameCode item = dialog.getIconSelection();
        // A null selection means the icon was not changed, and the stored icon is left alone.
        if (item != null) {
            // Stored locally under the device id; the gateway is not told of the icon.
            ItemStore.getInstance(context).setIconInfo(device.getId(), SmartHomeDbHelper.versionThree, item);
            // A modeOff icon carries only its name. Any other code loads a small rounded bitmap by
            // that name and is marked modeOn.
            if (item.code == DeviceStore.modeOff) {
                device.setIcon(new DeviceIcon(DeviceStore.modeOff, item.name));
            } else {
                Bitmap bm = CommonUtils.loadSmallRoundedBitmap(context, item.name);
                device.setIcon(new DeviceIcon(bm, DeviceStore.modeOn, item.name));
            }
        }
        String description = dialog.getDescription();
        // Written only when it differs, so an unchanged description stores nothing.
        if (!description.equals(device.getDescription())) {
            ItemStore.getInstance(context).setDescription(device.getId(), SmartHomeDbHelper.versionThree, description);
            device.setDescription(description);
        }
        // Reached only with a non-empty name. The empty-name branch returns before this and leaves
        // the dialog open for correction.
        dialog.dismiss();
    }
}
