/*
 * A dialog that opens and closes Zigbee joining and shows what happens. open() registers it with
 * PermitJoinCmd and NetworkDeviceManager, then shows it. The two buttons send permit-join
 * requests. onPermitJoinResult shows the outcome and, on success, restarts the countdown text.
 * onStatusChanged adds the names of endpoints that report in to the list. Dismissing only cancels
 * the countdown.
 */
package app.devicelist;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.NetworkDeviceManager;
import app.command.PermitJoinCmd;
import app.device.store.DeviceStore;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;

/**
 * Adds Zigbee devices: opens the gateway for joining (permit join, join type 0) for the chosen
 * number of seconds, or closes it again (0 seconds), counts the time down and lists the devices
 * that report in meanwhile.
 */
public class AddDeviceDialog extends BaseDialog implements PermitJoinCmd.PermitJoinListener,
        NetworkDeviceManager.DeviceStatusListener {
    /**
     * This join type is sent with every request and checked in each result, so results for other
     * join types, such as Green Power's 1, are ignored here.
     */
    public static final int ZIGBEE_JOIN = 0;
    private final Spinner timeSpinner;
    private final TextView remainText;
    /**
     * Backs joinedAdapter, so any change needs notifyDataSetChanged; names are added once only,
     * across all status reports.
     */
    private final ArrayList<String> joined = new ArrayList<>();
    private final ArrayAdapter<String> joinedAdapter;
    /**
     * Null when no countdown is running; stopCountdown cancels it and sets it back to null.
     */
    private CountDownTimer countdown;

    public AddDeviceDialog(Context context) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_add_device);
        timeSpinner = (Spinner) findViewById(R.id.join_time);
        timeSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.permit_join_times)));
        remainText = (TextView) findViewById(R.id.remain_time);
        joinedAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, joined);
        ((ListView) findViewById(R.id.joined_list)).setAdapter(joinedAdapter);
        // The spinner items are permit_join_times strings parsed as seconds; an item that is not a
        // number throws NumberFormatException.
        findViewById(R.id.permit_join).setOnClickListener(v -> PermitJoinCmd.getInstance()
                .requestPermitJoin(Integer.parseInt((String) timeSpinner.getSelectedItem()), ZIGBEE_JOIN));
        // Zero seconds closes joining; its successful result clears the remaining-time text.
        findViewById(R.id.stop_join).setOnClickListener(v -> PermitJoinCmd.getInstance().requestPermitJoin(0, ZIGBEE_JOIN));
        // Cancelling the timer stops its ticks from writing to the text of a dismissed dialog.
        setOnDismissListener(d -> stopCountdown());
    }

    public void open() {
        // Registering before show() lets results of requests made from the buttons reach this
        // dialog.
        PermitJoinCmd.getInstance().addListener("AddDeviceDialog", this);
        NetworkDeviceManager.getInstance().addStatusListener("AddDeviceDialog", this);
        show();
    }

    @Override
    public void onPermitJoinResult(boolean success, int joinTime, int jointype, String msg) {
        if (jointype != ZIGBEE_JOIN || !isShowing()) {
            return;
        }
        // The message depends on both the direction (open or close) and the success flag.
        if (joinTime > 0) {
            ResultDialogManager.getInstance().showMessage(success, getContext().getString(
                    success ? R.string.enable_permit_join_success : R.string.enable_permit_join_failed));
        } else {
            ResultDialogManager.getInstance().showMessage(success, getContext().getString(
                    success ? R.string.disable_permit_join_success : R.string.disable_permit_join_failed));
        }
        // A failed request leaves any running countdown and its text as they were.
        if (!success) {
            return;
        }
        // The old timer is cancelled first, so a new request restarts from the new time and two
        // timers never write the text at once.
        stopCountdown();
        remainText.setText(joinTime > 0 ? getContext().getString(R.string.permit_join_remain_time, joinTime) : "");
        if (joinTime > 0) {
            // For 60 seconds this gives 60000 ms with ticks every 1000 ms; the long multiply
            // avoids int overflow, and a tick at 59400 ms shows 59.
            countdown = new CountDownTimer(joinTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainText.setText(getContext().getString(R.string.permit_join_remain_time, (int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    remainText.setText("");
                }
            }.start();
        }
    }

    /**
     * A device that reports in (state 0) while the dialog is open is listed by its endpoint names.
     */
    @Override
    public void onStatusChanged(boolean result, String deviceId, int nwkAddr, int state, String msg) {
        // An unknown device id gives a null node, which is ignored below.
        DeviceStatus node = DeviceStore.getInstance().sensorsByKey.get(deviceId);
        if (!isShowing() || state != 0 || node == null) {
            return;
        }
        for (String key : node.getEndpointIds()) {
            // Keys missing from profilesByKey are skipped.
            Device endpoint = DeviceStore.getInstance().profilesByKey.get(key);
            if (endpoint != null && !joined.contains(endpoint.getName())) {
                joined.add(endpoint.getName());
            }
        }
        // Called even when nothing was added.
        joinedAdapter.notifyDataSetChanged();
    }

    private void stopCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }
}
