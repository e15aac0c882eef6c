package app.common.core.alert;

import android.content.Context;
import android.view.View;

import app.command.ColorTempController;
import app.command.GroupColorManager;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

/**
 * Colour temperature bar, warm to cool kelvin, above the level bar. Letting go of it sends the
 * temperature in mireds to a light; an area, which has no temperature command, gets the matching
 * colour at its current level.
 */
public class ColorTempControl extends WhiteControl {

    public ColorTempControl(Context context, BaseEntity2 entity, int controlType) {
        super(context, entity, controlType);
        colorLabel.setText(context.getResources().getString(R.string.color_temperature));
        colorLabel.setVisibility(View.VISIBLE);
        colorBar.setVisibility(View.VISIBLE);
        // Bar position 0 stands for warmColorTemp kelvin, and the maximum stands for
        // coolColorTemp.
        colorBar.setMax(DeviceStore.coolColorTemp - DeviceStore.warmColorTemp);
    }

    @Override
    void sendColor(int position) {
        // Kelvin becomes mireds by integer division: 2700 K gives 1000000 / 2700 = 370.
        int mireds = 1000000 / (DeviceStore.warmColorTemp + position);
        if (controlType == 4) {
            ColorTempController.getInstance().setColorTemperature(entity.getId(), mireds);
        } else {
            float[] hsv = CommonUtils.colorTemperatureToHsv(mireds);
            // The area's level, 0 to 255, becomes a brightness of 0 to 1; 128 gives about 0.5.
            hsv[2] = levelBar.getProgress() / 255f;
            GroupColorManager.getInstance().setGroupColor(Integer.valueOf(entity.getId()), hsv);
        }
    }
}
