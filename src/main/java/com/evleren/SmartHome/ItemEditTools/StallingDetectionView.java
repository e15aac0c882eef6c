/*
 * Panel for editing two device settings, sampling frequency (0 to 7) and voltage index (0 to 254).
 * The constructor attaches range watchers and the button listener, shows the device's current
 * values, locks the fields, registers endpoint and write listeners under the key
 * StallingDetecView, and then requests an attribute read. The button switches the editing flag
 * through StallingEditSaveListener: one tap unlocks the fields, and the next validates and writes
 * both values. The listeners refresh the fields when values for this device arrive.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.devicelist.Device;
import app.command.EndpointManager;
import app.command.WriteAttributeManager;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.RangeTextWatcher;
import com.evleren.SmartHome.utils.ViewHolderHelper;

public class StallingDetectionView {
    private Context context;
    Device deviceEntity;
    /**
     * True while the fields are unlocked. The save listener flips it, and setEditable keeps the
     * button in step with it.
     */
    boolean editing;
    private Button saveButton;
    EditText sampFreqInput;
    private View rootView;
    EditText voltIndexInput;

    public StallingDetectionView(Context ctx, Device ep) {
        this.context = ctx;
        this.deviceEntity = ep;
        this.rootView = LayoutInflater.from(ctx).inflate(R.layout.robotic_track_light_stalling_detection_view, null);
        this.sampFreqInput = (EditText) this.rootView.findViewById(R.id.sampling_freq_input);
        this.sampFreqInput.addTextChangedListener(new RangeTextWatcher(ctx,0,7));
        this.voltIndexInput = (EditText) this.rootView.findViewById(R.id.voltage_index_input);
        this.voltIndexInput.addTextChangedListener(new RangeTextWatcher(ctx,0,254));
        this.saveButton = (Button) this.rootView.findViewById(R.id.save);
        this.saveButton.setOnClickListener(new StallingEditSaveListener(this));
        // The fields start from the device object's current values. The listeners are registered
        // and the read is requested only after that.
        showValues(this.deviceEntity.getSampFreq(), this.deviceEntity.getVoltIndex());
        this.editing = false;
        setEditable(false, this.sampFreqInput, this.voltIndexInput);
        EndpointManager.getInstance().addListener("StallingDetecView", new StallingSamplingListener(this));
        WriteAttributeManager.getInstance().addListener("StallingDetecView", new StallingAttributeListener(this));
        EndpointManager.getInstance().readAttributes(this.deviceEntity);
    }

    void showValues(int sampFreq, int voltIndex) {
        // A value of -1 is shown as an empty field instead of the number.
        if (sampFreq == -1) {
            this.sampFreqInput.setText("");
        } else {
            this.sampFreqInput.setText(sampFreq + "");
        }
        if (voltIndex == -1) {
            this.voltIndexInput.setText("");
        } else {
            this.voltIndexInput.setText(voltIndex + "");
        }
    }

    /**
     * Applies the editable state to each field given, then switches the button between orange Save
     * and grey Edit, so its label names what the next tap does.
     */
    void setEditable(boolean editable, EditText... editTexts) {
        for (EditText editText : editTexts) {
            ViewHolderHelper.setEditable(editText, editable);
        }
        if (editable) {
            this.saveButton.setBackgroundResource(R.drawable.orange_round_solid);
            this.saveButton.setText(this.context.getResources().getString(R.string.save));
            return;
        }
        this.saveButton.setBackgroundResource(R.drawable.grey_round_solid_bt);
        this.saveButton.setText(this.context.getResources().getString(R.string.edit));
    }

    /**
     * Checks both fields and marks every one that fails, rather than stopping at the first. An
     * empty field or text that is not a whole number fails before parsing.
     */
    final boolean validateInputs() {
        boolean result = true;
        // With short-circuit ||, Integer.valueOf runs only after isInteger accepts the text.
        // Example: "8" passes the integer check but exceeds 7, so the field gets the
        // input_range_limit error filled with 0 and 7, while "5" passes.
        if (!CommonUtils.isInteger(this.sampFreqInput.getText().toString()) || Integer.valueOf(this.sampFreqInput.getText().toString()).intValue() > 7 || Integer.valueOf(this.sampFreqInput.getText().toString()).intValue() < 0) {
            result = false;
            this.sampFreqInput.setError(String.format(this.context.getResources().getString(R.string.input_range_limit), new Object[]{"0", "7"}));
        }
        // The same check for the voltage index with an upper bound of 254: "255" fails and "254"
        // passes.
        if (!CommonUtils.isInteger(this.voltIndexInput.getText().toString()) || Integer.valueOf(this.voltIndexInput.getText().toString()).intValue() > 254 || Integer.valueOf(this.voltIndexInput.getText().toString()).intValue() < 0) {
            result = false;
            this.voltIndexInput.setError(String.format(this.context.getResources().getString(R.string.input_range_limit), new Object[]{"0", "254"}));
        }
        return result;
    }

    public View getRootView() {
        return this.rootView;
    }
}
