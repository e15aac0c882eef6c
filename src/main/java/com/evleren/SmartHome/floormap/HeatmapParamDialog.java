/*
 * A dialog that edits one floor map's heat-map settings: radius, scale, dpi, and the minimum and
 * maximum colours entered as red, green and blue components. onCreate finds the views, limits each
 * colour field to 0–255 and fills every field from mapApp. The "use default" checkbox clears and
 * disables the three numeric fields, or restores and enables them. On save, every field is checked
 * and the colours are packed with Color.rgb. The values are sent through HeatMapParamsManager and
 * copied into mapApp only when they differ from what mapApp holds; otherwise the dialog just
 * closes.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.command.HeatMapParamsManager;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ViewHolderHelper;
import com.evleren.SmartHome.utils.RangeTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class HeatmapParamDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private FloormapApp2 mapApp;
    private ImageView backButton;
    private Button saveButton;
    private CheckBox useDefaultCheckBox;
    RelativeLayout radiusInputLayout;
    private EditText radiusInput;
    RelativeLayout scaleLayout;
    private EditText scaleInput;
    RelativeLayout dpiLayout;
    private EditText dpiInput;
    private EditText minRInput, minGInput, minBInput, maxRInput, maxGInput, maxBInput;
    /**
     * Mirrors the checkbox. It is set by the checkbox listener and by populateFields, and it
     * decides which branch saveParams takes.
     */
    boolean useDefault;

    public HeatmapParamDialog(Context context, FloormapApp2 mapApp) {
        super(context, R.style.OperateTipStyleTheme);
        this.context = context;
        this.mapApp = mapApp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_heatmap_param_config);

        ViewHolderHelper.setDialogSize(context, this, 0.6f, 0.6f);

        backButton = findViewById(R.id.back_img);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);

        useDefaultCheckBox = findViewById(R.id.use_default_checkbox);
        // This listener reads radiusInput, scaleInput and dpiInput, which are assigned a few lines
        // below. It therefore must not fire before those findViewById calls; the first setChecked
        // happens in populateFields, at the end of onCreate.
        useDefaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                useDefault = isChecked;
                if (isChecked) {
                    radiusInput.setText("");
                    radiusInput.setTextColor(context.getResources().getColor(R.color.list_grey));
                    radiusInput.setEnabled(false);
                    scaleInput.setText("");
                    scaleInput.setTextColor(context.getResources().getColor(R.color.list_grey));
                    scaleInput.setEnabled(false);
                    dpiInput.setText("");
                    dpiInput.setTextColor(context.getResources().getColor(R.color.list_grey));
                    dpiInput.setEnabled(false);
                } else {
                    // When the box is unchecked, the stored numbers are restored only if the map
                    // was not using defaults; otherwise the fields stay empty for the user to fill
                    // in.
                    if (!mapApp.isUseDefault()) {
                        radiusInput.setText(mapApp.getRadius() + "");
                        scaleInput.setText(mapApp.getScale() + "");
                        dpiInput.setText(mapApp.getDpi() + "");
                    }
                    radiusInput.setTextColor(context.getResources().getColor(R.color.font_black));
                    radiusInput.setEnabled(true);
                    scaleInput.setTextColor(context.getResources().getColor(R.color.font_black));
                    scaleInput.setEnabled(true);
                    dpiInput.setTextColor(context.getResources().getColor(R.color.font_black));
                    dpiInput.setEnabled(true);
                }
            }
        });

        radiusInputLayout = findViewById(R.id.radius_input_layout);
        radiusInput = findViewById(R.id.radius_input);

        scaleLayout = findViewById(R.id.scale_layout);
        scaleInput = findViewById(R.id.scale_input);

        dpiLayout = findViewById(R.id.dpi_layout);
        dpiInput = findViewById(R.id.dpi_input);

        minRInput = findViewById(R.id.min_r_input);
        // Each colour component is an 8-bit channel, so its field is limited to 0–255.
        minRInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        minGInput = findViewById(R.id.min_g_input);
        minGInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        minBInput = findViewById(R.id.min_b_input);
        minBInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        maxRInput = findViewById(R.id.max_r_input);
        maxRInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        maxGInput = findViewById(R.id.max_g_input);
        maxGInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        maxBInput = findViewById(R.id.max_b_input);
        maxBInput.addTextChangedListener(new RangeTextWatcher(context, 0, 255));

        // Runs last because it needs every field and may fire the checkbox listener.
        populateFields();
    }

    private void populateFields() {
        if (mapApp.isUseDefault()) {
            // setChecked fires the listener only when the state actually changes, so useDefault is
            // also set directly for the case where the box already has that state.
            useDefaultCheckBox.setChecked(true);
            useDefault = true;
        } else {
            useDefaultCheckBox.setChecked(false);
            radiusInput.setText(mapApp.getRadius() + "");
            scaleInput.setText(mapApp.getScale() + "");
            dpiInput.setText(mapApp.getDpi() + "");
            useDefault = false;
        }

        // Splits the stored colours into 0–255 components; for example, 0xFF3366CC gives red 51,
        // green 102 and blue 204.
        minRInput.setText(Color.red(mapApp.getMinColor()) + "");
        minGInput.setText(Color.green(mapApp.getMinColor()) + "");
        minBInput.setText(Color.blue(mapApp.getMinColor()) + "");

        maxRInput.setText(Color.red(mapApp.getMaxColor()) + "");
        maxGInput.setText(Color.green(mapApp.getMaxColor()) + "");
        maxBInput.setText(Color.blue(mapApp.getMaxColor()) + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                dismiss();
                break;
            case R.id.save_button:
                saveParams();
                break;
        }
    }

    private void saveParams() {
        // Each failed check adds a false. Every check runs before the single test further down, so
        // every invalid field gets its own error marker, not just the first.
        List<Boolean> flag = new ArrayList<Boolean>();
        if (checkNotEmpty(minRInput)) {
            flag.add(false);
        }
        if (checkNotEmpty(minGInput)) {
            flag.add(false);
        }
        if (checkNotEmpty(minBInput)) {
            flag.add(false);
        }
        if (checkNotEmpty(maxRInput)) {
            flag.add(false);
        }
        if (checkNotEmpty(maxGInput)) {
            flag.add(false);
        }
        if (checkNotEmpty(maxBInput)) {
            flag.add(false);
        }

        // Radius, scale and dpi are validated only when defaults are off, because in default mode
        // their fields are empty and disabled.
        if (!useDefault) {
            if (checkNotEmpty(radiusInput)) {
                flag.add(false);
            } else {
                try {
                    // Text that is not a number, such as ".", throws NumberFormatException and
                    // gets the same "greater than zero" error as a value of zero or below.
                    if (!checkPositiveFloat(radiusInput, Float.valueOf(radiusInput.getText().toString()))) {
                        flag.add(false);
                    }
                } catch (NumberFormatException e) {
                    radiusInput.setError(context.getResources().getString(R.string.input_must_be_greater_than_zero));
                    flag.add(false);
                }
            }
            if (checkNotEmpty(scaleInput)) {
                flag.add(false);
            } else {
                try {
                    if (!checkPositiveFloat(scaleInput, Float.valueOf(scaleInput.getText().toString()))) {
                        flag.add(false);
                    }
                } catch (NumberFormatException e) {
                    scaleInput.setError(context.getResources().getString(R.string.input_must_be_greater_than_zero));
                    flag.add(false);
                }
            }
            if (checkNotEmpty(dpiInput)) {
                flag.add(false);
            } else {
                try {
                    // dpi must parse as an integer, so "1.5" fails here even though it is
                    // positive.
                    if (!checkPositiveInt(dpiInput, Integer.valueOf(dpiInput.getText().toString()))) {
                        flag.add(false);
                    }
                } catch (NumberFormatException e) {
                    dpiInput.setError(context.getResources().getString(R.string.input_must_be_greater_than_zero));
                    flag.add(false);
                }
            }
        }

        if (flag.contains(false)) return;

        // Color.rgb sets alpha to 255; for example, 255, 0, 0 becomes 0xFFFF0000. The equality
        // tests below compare these packed values with the colours stored in mapApp.
        int colorAtMin = Color.rgb(Integer.valueOf(minRInput.getText().toString()), Integer.valueOf(minGInput.getText().toString()),
                Integer.valueOf(minBInput.getText().toString()));
        int colorAtMax = Color.rgb(Integer.valueOf(maxRInput.getText().toString()), Integer.valueOf(maxGInput.getText().toString()),
                Integer.valueOf(maxBInput.getText().toString()));

        // There are four cases: default mode kept, default mode switched on, default mode switched
        // off, or custom values kept. Only the case where nothing differs skips the request.
        if (useDefault) {
            if (mapApp.isUseDefault()) {
                if (colorAtMin == mapApp.getMinColor() && colorAtMax == mapApp.getMaxColor()) {
                    dismiss();
                } else {
                    // In default mode scale, dpi and radius are sent as null, and only the colours
                    // are updated locally.
                    HeatMapParamsManager.getInstance().setHeatMapParams(mapApp.getId(), true, null, null, null,
                            colorAtMin, colorAtMax);
                    mapApp.setMinColor(colorAtMin);
                    mapApp.setMaxColor(colorAtMax);
                    dismiss();
                }
            } else {
                // Switching to defaults always sends a request. The radius, scale and dpi stored
                // in mapApp are left as they were.
                HeatMapParamsManager.getInstance().setHeatMapParams(mapApp.getId(), true, null, null, null,
                        colorAtMin, colorAtMax);
                mapApp.setUseDefault(true);
                mapApp.setMinColor(colorAtMin);
                mapApp.setMaxColor(colorAtMax);
                dismiss();
            }
        } else {
            float scale = Float.valueOf(scaleInput.getText().toString());
            int dpi = Integer.valueOf(dpiInput.getText().toString());
            float radius = Float.valueOf(radiusInput.getText().toString());

            // Leaving default mode always sends all five values, even if they match the numbers
            // still stored in mapApp.
            if (mapApp.isUseDefault()) {
                HeatMapParamsManager.getInstance().setHeatMapParams(mapApp.getId(), false, scale, dpi, radius,
                        colorAtMin, colorAtMax);
                mapApp.setUseDefault(false);
                mapApp.setScale(scale);
                mapApp.setDpi(dpi);
                mapApp.setRadius(radius);

                mapApp.setMinColor(colorAtMin);
                mapApp.setMaxColor(colorAtMax);
                dismiss();
            } else {
                // The floats are compared exactly, so a value that parses to the same float as the
                // stored one counts as unchanged.
                if (scale == mapApp.getScale() && dpi == mapApp.getDpi() && radius == mapApp.getRadius()
                        && colorAtMin == mapApp.getMinColor() && colorAtMax == mapApp.getMaxColor()) {
                    dismiss();
                } else {
                    HeatMapParamsManager.getInstance().setHeatMapParams(mapApp.getId(), false, scale, dpi, radius,
                            colorAtMin, colorAtMax);
                    mapApp.setScale(scale);
                    mapApp.setDpi(dpi);
                    mapApp.setRadius(radius);

                    mapApp.setMinColor(colorAtMin);
                    mapApp.setMaxColor(colorAtMax);
                    dismiss();
                }
            }
        }
    }

    // Returns true when the field is empty, after flagging it with an error.
    private boolean checkNotEmpty(EditText edittext) {
        if (TextUtils.isEmpty(edittext.getText())) {
            edittext.setError(context.getResources().getString(R.string.input_is_empty));
            return true;
        }
        return false;
    }

    /**
     * Only values strictly above zero pass, so 0 and negative numbers are rejected; "NaN" parses
     * but fails this test, because NaN > 0 is false.
     */
    private boolean checkPositiveFloat(EditText edittext, float value) {
        if (value > 0) {
            return true;
        } else {
            edittext.setError(context.getResources().getString(R.string.input_must_be_greater_than_zero));
            return false;
        }
    }

    private boolean checkPositiveInt(EditText edittext, int value) {
        if (value > 0) {
            return true;
        } else {
            edittext.setError(context.getResources().getString(R.string.input_must_be_greater_than_zero));
            return false;
        }
    }
}
