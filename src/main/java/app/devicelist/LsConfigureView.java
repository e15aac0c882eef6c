/*
 * Builds four editable rows, each with its own write action, then fills them from the device once.
 * A row's action checks its field and, if the value is not negative, writes it through
 * WriteAttributeManager by the device id. refresh brings the shown values back in line with a
 * device.
 */
package app.devicelist;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import app.command.WriteAttributeManager;

import com.evleren.SmartHome.release.R;

/**
 * Settings of a light sensor (device type 262): its illuminance range and its voltage range.
 */
public class LsConfigureView extends DeviceDetailView {
    EditText minIlluminanceEdit;
    EditText maxIlluminanceEdit;
    EditText minVoltageEdit;
    EditText maxVoltageEdit;

    public LsConfigureView(Context context, Device device) {
        super(context, device);
        // The lambda reads the field rather than a local, so at click time it sees the EditText
        // that addRow returned.
        minIlluminanceEdit = addRow(R.string.min_illuminance, v -> {
            if (check(minIlluminanceEdit)) WriteAttributeManager.getInstance().setMinIlluminance(device.getId(), valueOf(minIlluminanceEdit));
        });
        maxIlluminanceEdit = addRow(R.string.max_illuminance, v -> {
            if (check(maxIlluminanceEdit)) WriteAttributeManager.getInstance().setMaxIlluminance(device.getId(), valueOf(maxIlluminanceEdit));
        });
        minVoltageEdit = addRow(R.string.min_voltage, v -> {
            if (check(minVoltageEdit)) WriteAttributeManager.getInstance().setMinVoltage(device.getId(), valueOf(minVoltageEdit));
        });
        maxVoltageEdit = addRow(R.string.max_voltage, v -> {
            if (check(maxVoltageEdit)) WriteAttributeManager.getInstance().setMaxVoltage(device.getId(), valueOf(maxVoltageEdit));
        });
        refresh(device);
    }

    /**
     * Zero passes; only a negative value is refused, with a toast, and then nothing is written.
     */
    private boolean check(EditText edit) {
        if (valueOf(edit) < 0) {
            Toast.makeText(context, R.string.input_must_be_greater_than_zero, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    void refresh(Device ep) {
        minIlluminanceEdit.setText("" + ep.getMinIlluminance());
        maxIlluminanceEdit.setText("" + ep.getMaxIlluminance());
        // The voltages are cast to int before being shown, so a fraction is dropped: 3.7 shows as
        // 3.
        minVoltageEdit.setText("" + (int) ep.getMinVoltage());
        maxVoltageEdit.setText("" + (int) ep.getMaxVoltage());
    }
}
