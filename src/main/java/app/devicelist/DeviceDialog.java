package app.devicelist;

import android.content.Context;
import android.widget.AdapterView;

import app.command.PermitJoinCmd;
import app.device.store.DeviceStore;
import app.widget.ItemMenuDialog;

import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;

/**
 * Adds a Green Power switch: lists the repeaters (device type 8) by name; the chosen one gets the
 * switch. The gateway is opened for Green Power joining (permit join, join type 1) and the
 * pairing guide starts; a switch that joins is reported through its repeater (notice 32777).
 */
public class DeviceDialog extends ItemMenuDialog {
    public static final int REPEATER_TYPE = 8;
    public static final int GREEN_POWER_JOIN = 1;
    public static final int GREEN_POWER_JOIN_TIME = 180;
    private final Context context;
    private final ArrayList<Device> repeaters;

    /**
     * Repeaters are gathered once, when the dialog is made; one that appears later is not listed.
     */
    public DeviceDialog(Context context) {
        this(context, repeaters());
    }

    private DeviceDialog(Context context, ArrayList<Device> repeaters) {
        // The menu positions match the repeaters list, because names keeps its order.
        super(context, names(repeaters));
        this.context = context;
        this.repeaters = repeaters;
        setOnMenuItemClickListener(this::onRepeaterClick);
    }

    private static ArrayList<Device> repeaters() {
        ArrayList<Device> list = new ArrayList<>();
        for (Device device : DeviceStore.getInstance().profilesByKey.values()) {
            // Only endpoints whose type is exactly 8 are offered as repeaters.
            if (device.getDeviceType() == REPEATER_TYPE) {
                list.add(device);
            }
        }
        return list;
    }

    private static ArrayList<String> names(ArrayList<Device> repeaters) {
        ArrayList<String> names = new ArrayList<>();
        for (Device device : repeaters) {
            names.add(device.getName());
        }
        return names;
    }

    public void open() {
        // With no repeater, shows the failure message and the dialog never opens.
        if (repeaters.isEmpty()) {
            ResultDialogManager.getInstance().showMessage(false, context.getString(com.evleren.SmartHome.release.R.string.no_green_power_repeater));
            return;
        }
        show();
    }

    private void onRepeaterClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // Closes the menu before the gateway is opened and the guide begins at step 1 with the
        // chosen repeater.
        dismiss();
        // Green Power joining stays open for 180 seconds.
        PermitJoinCmd.getInstance().requestPermitJoin(GREEN_POWER_JOIN_TIME, GREEN_POWER_JOIN);
        new SwitchGuide(context, repeaters.get(position), 2).showStep(1);
    }
}
