/*
 * Creates or edits a strategy profile in a dialog; a null profile means create. onCreate fills two
 * spinners and, when editing, loads the profile into the fields. It then hooks both spinners to
 * showRows, which hides the rows the chosen type and mode do not use. On save, readStrategy parses
 * the fields into the strategy class for the type, and the name is checked. The result is then
 * sent as a create or an update. Spinner positions are read as codes: the type code is the
 * position plus one, and the daylighting mode is the name at that position in DAYLIGHTING.
 */
package com.client.app.strategy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.ProfileUpdater;
import app.command.StrategyProfileManager;
import app.dialog.BaseDialog;
import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.ColorTemperatureConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;
import app.res.strategy.model.AutoOnAutoOffStrategy;
import app.res.strategy.model.BaseStrategy;
import app.res.strategy.model.BlinkDimStrategy;
import app.res.strategy.model.DaylightingOverrideStrategy;
import app.res.strategy.model.DelayOffStrategy;
import app.res.strategy.model.DurationStrategy;
import app.res.strategy.model.OccupiedStrategy;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

/**
 * The dialog of a strategy profile: its name, its strategy type (1 off, 2 on, 3 auto on/auto off,
 * 4 manual on/auto off, 5 timed on, 6 auto on) and that type's values: the warning blinks and the
 * dimming range, the daylighting mode ("none" with a level, "open" or "closed") and the type's own
 * times and levels. Saving creates the profile (StrategyProfileManager) or updates it
 * (ProfileUpdater), whose type then stays.
 */
public class StrategyDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * readStrategy and showStrategy treat daylighting spinner positions as indexes into this
     * array. The labels in R.array.daylighting_modes must therefore come in this order.
     */
    private static final String[] DAYLIGHTING = {"none", "open", "closed"};
    private final Context context;
    /**
     * Null when creating. It decides the title, whether fields are filled in, and create versus
     * update on save.
     */
    private final StrategyProfile profile;
    private Spinner typeSpinner;
    private Spinner daylightingSpinner;

    public StrategyDialog(Context context) {
        this(context, null);
    }

    public StrategyDialog(Context context, StrategyProfile profile) {
        super(context, R.style.style_popup_dialog);
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_dialog);
        typeSpinner = (Spinner) findViewById(R.id.strategy_type_spinner);
        // The label order sets the codes: position 0 is type 1 (off), and position 5 is type 6
        // (auto on).
        typeSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[]{
                context.getString(R.string.off_strategy), context.getString(R.string.on_strategy),
                context.getString(R.string.auto_on_auto_off_strategy), context.getString(R.string.manual_on_auto_off_strategy),
                context.getString(R.string.timed_on_strategy), context.getString(R.string.auto_on_strategy)}));
        daylightingSpinner = (Spinner) findViewById(R.id.daylighting_spinner);
        daylightingSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.daylighting_modes)));
        ((TextView) findViewById(R.id.title_text)).setText(profile == null ? R.string.create_strategy_profile : R.string.edit_strategy_profile);
        if (profile != null) {
            ((EditText) findViewById(R.id.et_name_input)).setText(profile.getName());
            showStrategy(profile.getStrategy());
            typeSpinner.setEnabled(false);
        }
        typeSpinner.setOnItemSelectedListener(this);
        daylightingSpinner.setOnItemSelectedListener(this);
        // Called directly so the visible rows match the first selection without waiting for a
        // selection callback.
        showRows();
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        // Trimmed, so a name made only of spaces counts as empty.
        String name = ((EditText) findViewById(R.id.et_name_input)).getText().toString().trim();
        BaseStrategy strategy;
        // Parsing comes before the name check. When both are wrong, the number error is the one
        // shown.
        try {
            strategy = readStrategy();
        } catch (NumberFormatException e) {
            showError(R.string.strategy_values_must_be_numbers);
            return;
        }
        if (name.isEmpty()) {
            showError(R.string.name_can_not_be_empty);
            return;
        }
        if (profile == null) {
            StrategyProfileManager.getInstance().createProfile(name, strategy);
        } else {
            ProfileUpdater.getInstance().updateProfile(profile, name, strategy);
        }
        // Closes as soon as the request is sent; the dialog does not wait for the result.
        dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so a change of either type or mode lays out the rows
        // again.
        showRows();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void showError(int message) {
        TextView error = (TextView) findViewById(R.id.tv_error_message);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rows the chosen type and daylighting mode have values in.
     */
    private void showRows() {
        // Example: type position 2 gives type 3 (auto on/auto off). That shows the daylighting,
        // override, off-delay and auto rows, and hides the duration row.
        int type = typeSpinner.getSelectedItemPosition() + 1;
        // The mode picks one of three rows: 0 shows the fixed level row, 1 the open-loop row, and
        // 2 the closed-loop row.
        int mode = daylightingSpinner.getSelectedItemPosition();
        show(R.id.daylighting_layout, type != 1);
        show(R.id.level_layout, mode == 0);
        show(R.id.open_layout, mode == 1);
        show(R.id.closed_layout, mode == 2);
        show(R.id.override_layout, type == 2 || type == 3);
        show(R.id.off_delay_layout, type == 3 || type == 4);
        show(R.id.duration_layout, type == 5);
        show(R.id.auto_layout, type == 3);
    }

    private void show(int id, boolean shown) {
        findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void showStrategy(BaseStrategy strategy) {
        // Converts the stored type code back to a spinner position, so type 4 selects position 3.
        typeSpinner.setSelection(strategy.getType() - 1);
        ((CheckBox) findViewById(R.id.blink_check)).setChecked(strategy.getBlink().isEnabled());
        set(R.id.blink_start_edit, strategy.getBlink().getStartTime());
        set(R.id.blink_count_edit, strategy.getBlink().getCount());
        set(R.id.dimming_max_edit, strategy.getDimming().getMax());
        set(R.id.dimming_min_edit, strategy.getDimming().getMin());
        ((CheckBox) findViewById(R.id.allow_off_check)).setChecked(strategy.getDimming().isAllowOff());
        // Type 1 has only blink and dimming values, so the daylighting and level rows are left as
        // they are.
        if (strategy.getType() == 1) {
            return;
        }
        daylightingSpinner.setSelection(java.util.Arrays.asList(DAYLIGHTING).indexOf(strategy.getDaylightingMode()));
        // Only a config the strategy actually holds is copied into the fields; the fields of the
        // other mode keep their text.
        if (strategy.getOpen() != null) {
            OpenDaylightingConfig open = strategy.getOpen();
            set(R.id.setpoint_edit, open.getSetPoint());
            set(R.id.sunny_level_edit, open.getSunny().getLevel());
            set(R.id.sunny_trans_edit, open.getSunny().getTransTime());
            set(R.id.cloudy_level_edit, open.getCloudy().getLevel());
            set(R.id.cloudy_trans_edit, open.getCloudy().getTransTime());
            set(R.id.brighten_delay_edit, open.getBrightenDelay());
            set(R.id.dim_delay_edit, open.getDimDelay());
        }
        if (strategy.getClosed() != null) {
            set(R.id.ideal_illum_edit, strategy.getClosed().getIdealIllum());
            set(R.id.sensitivity_edit, strategy.getClosed().getSensitivity());
            set(R.id.change_rate_edit, strategy.getClosed().getChangeRate());
        }
        // Each strategy class stores its level under its own getter. Whichever one it has fills
        // the shared level and transition row.
        LevelTransition level = null;
        if (strategy instanceof DaylightingOverrideStrategy) {
            level = ((DaylightingOverrideStrategy) strategy).getInitLevel();
            set(R.id.override_time_edit, ((DaylightingOverrideStrategy) strategy).getOverrideTime());
        } else if (strategy instanceof AutoOnAutoOffStrategy) {
            AutoOnAutoOffStrategy auto = (AutoOnAutoOffStrategy) strategy;
            level = auto.getOccupiedLevel();
            set(R.id.override_time_edit, auto.getOverrideTime());
            set(R.id.off_delay_edit, auto.getOffDelay());
            set(R.id.vacant_level_edit, auto.getVacantLevel().getLevel());
            set(R.id.vacant_trans_edit, auto.getVacantLevel().getTransTime());
            set(R.id.color_temp_edit, auto.getColorTemperature().getValue());
            set(R.id.color_temp_trans_edit, auto.getColorTemperature().getTransTime());
            set(R.id.hold_time_edit, auto.getHoldingTime());
        } else if (strategy instanceof DelayOffStrategy) {
            level = ((DelayOffStrategy) strategy).getInitLevel();
            set(R.id.off_delay_edit, ((DelayOffStrategy) strategy).getOffDelay());
        } else if (strategy instanceof DurationStrategy) {
            level = ((DurationStrategy) strategy).getInitLevel();
            set(R.id.duration_edit, ((DurationStrategy) strategy).getDuration());
        } else if (strategy instanceof OccupiedStrategy) {
            level = ((OccupiedStrategy) strategy).getOccupiedLevel();
        }
        // Stays null if the strategy matches none of the classes above; the level row is then left
        // unchanged.
        if (level != null) {
            set(R.id.level_edit, level.getLevel());
            set(R.id.trans_edit, level.getTransTime());
        }
    }

    /**
     * The strategy the rows describe; a value that is not a whole number throws.
     */
    private BaseStrategy readStrategy() {
        int type = typeSpinner.getSelectedItemPosition() + 1;
        boolean blinks = ((CheckBox) findViewById(R.id.blink_check)).isChecked();
        // With blinking off, the start and count fields are not read and -1 is sent for both, so
        // those fields may be left empty.
        BlinkConfig blink = new BlinkConfig(blinks, blinks ? get(R.id.blink_start_edit) : -1, blinks ? get(R.id.blink_count_edit) : -1);
        // Dimming is read for every type; an empty max or min field makes get throw.
        DimmingConfig dimming = new DimmingConfig(get(R.id.dimming_max_edit), get(R.id.dimming_min_edit),
                ((CheckBox) findViewById(R.id.allow_off_check)).isChecked());
        // Returns before the daylighting spinner is read, so for type 1 any text in the
        // daylighting fields is ignored.
        if (type == 1) {
            return new BlinkDimStrategy(blink, dimming);
        }
        String mode = DAYLIGHTING[daylightingSpinner.getSelectedItemPosition()];
        // Only the chosen mode's fields are parsed, and the other two configs are passed as null.
        // Example: with mode "open", level and closed are null, and blank fields in the level or
        // closed rows cause no error.
        LevelTransition level = mode.equals("none") ? new LevelTransition(get(R.id.level_edit), get(R.id.trans_edit)) : null;
        OpenDaylightingConfig open = mode.equals("open") ? new OpenDaylightingConfig(get(R.id.setpoint_edit),
                new LevelTransition(get(R.id.sunny_level_edit), get(R.id.sunny_trans_edit)),
                new LevelTransition(get(R.id.cloudy_level_edit), get(R.id.cloudy_trans_edit)),
                get(R.id.dim_delay_edit), get(R.id.brighten_delay_edit)) : null;
        ClosedDaylightingConfig closed = mode.equals("closed") ? new ClosedDaylightingConfig(get(R.id.ideal_illum_edit),
                get(R.id.sensitivity_edit), get(R.id.change_rate_edit)) : null;
        // Types 2 to 5 each have their own class. Every other type code falls through to
        // OccupiedStrategy.
        if (type == 2) {
            return new DaylightingOverrideStrategy(blink, dimming, mode, open, closed, get(R.id.override_time_edit), level);
        } else if (type == 3) {
            // Auto on/auto off reads all of its extra rows: vacant level, color temperature, hold
            // time, off delay and override time.
            return new AutoOnAutoOffStrategy(blink, dimming, mode, open, closed, level,
                    new LevelTransition(get(R.id.vacant_level_edit), get(R.id.vacant_trans_edit)),
                    new ColorTemperatureConfig(get(R.id.color_temp_edit), get(R.id.color_temp_trans_edit)),
                    get(R.id.hold_time_edit), get(R.id.off_delay_edit), get(R.id.override_time_edit));
        } else if (type == 4) {
            return new DelayOffStrategy(blink, dimming, mode, open, closed, get(R.id.off_delay_edit), level);
        } else if (type == 5) {
            return new DurationStrategy(blink, dimming, mode, open, closed, get(R.id.duration_edit), level);
        }
        // The type spinner has six positions, so only type 6 reaches this line.
        return new OccupiedStrategy(blink, dimming, mode, open, closed, level);
    }

    /**
     * Writes the value as decimal text, such as "30".
     */
    private void set(int id, int value) {
        ((EditText) findViewById(id)).setText("" + value);
    }

    private int get(int id) {
        // Surrounding spaces are trimmed before parsing. Text such as "" or "2.5" throws
        // NumberFormatException, which onClick catches and reports.
        return Integer.parseInt(((EditText) findViewById(id)).getText().toString().trim());
    }
}
