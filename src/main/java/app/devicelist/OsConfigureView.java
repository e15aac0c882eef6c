package app.devicelist;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import app.command.WriteAttributeManager;

import com.evleren.SmartHome.release.R;

/**
 * Settings of an occupancy sensor (device type 263): the delay from occupied to unoccupied, in
 * seconds (cluster 1030, attribute 16), and the report delay, in minutes.
 */
public class OsConfigureView extends DeviceDetailView {
    EditText delayEdit;

    public OsConfigureView(Context context, Device device) {
        super(context, device);
        delayEdit = addRow(R.string.occupied_to_unoccupied_delay, v -> {
            int delay = valueOf(delayEdit);
            // Negative delays are refused; 0 is sent.
            if (delay < 0) {
                Toast.makeText(context, R.string.input_must_be_greater_than_zero, Toast.LENGTH_SHORT).show();
                return;
            }
            // The value goes out in seconds, just as it was typed.
            WriteAttributeManager.getInstance().setSecondsAttribute(device.getId(), delay, 1030, 16);
        });
        // This row has its own click listener and no stored edit, so refresh leaves it alone.
        addRow(R.string.report_delay_minutes, new DelaySettingClickListener(context, device));
        refresh(device);
    }

    @Override
    void refresh(Device ep) {
        delayEdit.setText("" + ep.getFrequencyOrDelay());
    }
}
