/*
 * Inflates the bar layout, starts the level bar at the entity's level and listens to both bars.
 * Nothing is sent while dragging: on release the level bar goes to sendLevel and the colour bar to
 * sendColor, which the colour subclasses override after showing that bar.
 */
package app.common.core.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.command.DeviceLevelManager;
import app.command.GroupLevelManager;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

/**
 * Level bar of a light (controlType 4) or an area (controlType 2): letting go of it sends the
 * level, 0 to 255. The colour controls add a colour bar above it.
 */
public class WhiteControl implements SeekBar.OnSeekBarChangeListener {
    final BaseEntity2 entity;
    final int controlType;
    final View view;
    final TextView colorLabel;
    final SeekBar colorBar;
    final SeekBar levelBar;

    public WhiteControl(Context context, BaseEntity2 entity, int controlType) {
        this.entity = entity;
        this.controlType = controlType;
        // Inflated without a parent, so the caller must add the view from getView to its own
        // layout.
        view = LayoutInflater.from(context).inflate(R.layout.light_control_bars, null);
        colorLabel = (TextView) view.findViewById(R.id.color_label);
        colorBar = (SeekBar) view.findViewById(R.id.color_bar);
        levelBar = (SeekBar) view.findViewById(R.id.level_bar);
        levelBar.setProgress(entity.getLevel());
        levelBar.setOnSeekBarChangeListener(this);
        colorBar.setOnSeekBarChangeListener(this);
        // Hidden here; the colour subclasses show the label and bar again after this constructor
        // returns.
        colorLabel.setVisibility(View.GONE);
        colorBar.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    void sendLevel(int level) {
        // 4 sends to one light by its string id; any other value is taken as an area, whose id
        // must parse as an integer or Integer.valueOf throws NumberFormatException.
        if (controlType == 4) {
            DeviceLevelManager.getInstance().setLevel(entity.getId(), level);
        } else {
            GroupLevelManager.getInstance().setLevel(Integer.valueOf(entity.getId()), level);
        }
    }

    /**
     * The colour bar's position; only the colour controls show that bar.
     */
    void sendColor(int position) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Only the two bars have this listener, so any bar other than the level bar is the colour
        // bar.
        if (bar == levelBar) {
            sendLevel(bar.getProgress());
        } else {
            sendColor(bar.getProgress());
        }
    }

    /**
     * Left empty so that dragging sends no command for each step.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }
}
