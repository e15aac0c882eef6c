/*
 * Reuses WhiteControl's level bar and release handling; the constructor turns the colour bar into
 * a hue bar starting at the entity's hue, and sendColor builds the HSV colour sent on release.
 */
package app.common.core.alert;

import android.content.Context;
import android.view.View;

import app.command.DeviceColorManager;
import app.command.GroupColorManager;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

/**
 * Hue bar (0-359) above the level bar: letting go of it sends the hue at full saturation and the
 * current level.
 */
public class RgbControl extends WhiteControl {

    public RgbControl(Context context, BaseEntity2 entity, int controlType, boolean isColorCluster) {
        super(context, entity, controlType);
        colorLabel.setText(context.getResources().getString(R.string.hue));
        colorLabel.setVisibility(View.VISIBLE);
        colorBar.setVisibility(View.VISIBLE);
        colorBar.setMax(359);
        // The cast truncates, so a stored hue of 120.7 starts the bar at 120.
        colorBar.setProgress((int) entity.getHsv()[0]);
    }

    @Override
    void sendColor(int hue) {
        // The level bar's 0 to 255 is scaled to a 0 to 1 value; a level of 128 gives about 0.5.
        float[] hsv = {hue, 1f, levelBar.getProgress() / 255f};
        if (controlType == 4) {
            DeviceColorManager.getInstance().setColor(entity.getId(), hsv);
        } else {
            GroupColorManager.getInstance().setGroupColor(Integer.valueOf(entity.getId()), hsv);
        }
    }
}
