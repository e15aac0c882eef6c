/*
 * Fills an alert with a DeviceStatus: its name as the title and three newline-separated labelled
 * lines as the message.
 */
package core.common.app.settings;

import android.content.Context;

import app.devicelist.DeviceStatus;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.release.R;

/**
 * A controller's name over its type, status and firmware version; either button closes it.
 */
public class ControllerDetailDialog extends AlertDialog2 {

    public ControllerDetailDialog(Context context, DeviceStatus controller) {
        // The type prints as lowercase hex without padding, e.g. 257 as "0x101"; only OFFLINE
        // shows offline, and any other status shows online.
        super(context, controller.getName(),
                context.getString(R.string.device_type) + ": 0x" + Integer.toHexString(controller.getType()) + "\n"
                        + context.getString(R.string.device_status) + ": " + context.getString(
                        controller.getStatus() == DeviceStatus.OFFLINE ? R.string.offline : R.string.online) + "\n"
                        + context.getString(R.string.firmware_version) + ": " + controller.getFwVersion());
    }
}
