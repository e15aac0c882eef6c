/*
 * Chooses the status-bar battery image for each battery update. The charging set of six images is
 * used when the status is charging or the plug type is AC or USB. Otherwise the discharging set of
 * nine images is used. The chosen image is set on the ImageView given to the constructor.
 */
package com.evleren.SmartHome.mainClas;

import android.os.BatteryManager;
import android.widget.ImageView;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.BatteryReceiver;

class BatteryIconCallback implements BatteryReceiver.BatteryListener {

    /**
     * Kept alongside the view, but onBatteryChanged only uses the view.
     */
    final ActivityBase outer;
    final ImageView view;

    BatteryIconCallback(ActivityBase outer, ImageView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onBatteryChanged(int status, int percentage, int health, int type) {
        // Any one of these three conditions selects the charging images; any other plug type
        // counts as charging only through the status value.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                type == BatteryManager.BATTERY_PLUGGED_AC ||
                type == BatteryManager.BATTERY_PLUGGED_USB) { // is charging
            // The charging buckets are 20 points wide, plus a bottom bucket under 5. For example,
            // 45 falls in 40..59 and gets chargebattery6, and 4 gets chargebattery0.
            if (percentage < 5) {
                view.setImageResource(R.drawable.chargebattery0);
            } else if (percentage >= 5 && percentage < 20) {
                view.setImageResource(R.drawable.chargebattery2);
            } else if (percentage >= 20 && percentage < 40) {
                view.setImageResource(R.drawable.chargebattery4);
            } else if (percentage >= 40 && percentage < 60) {
                view.setImageResource(R.drawable.chargebattery6);
            } else if (percentage >= 60 && percentage < 80) {
                view.setImageResource(R.drawable.chargebattery8);
            } else if (percentage >= 80 && percentage <= 100) {
                view.setImageResource(R.drawable.chargebattery10);
            }
        } else {
            if (percentage < 5) {
                view.setImageResource(R.drawable.battery0);
            } else if (percentage >= 5 && percentage < 12.5) {
                view.setImageResource(R.drawable.battery1);
            } else if (percentage >= 12.5 && percentage < 25) {
                view.setImageResource(R.drawable.battery2);
            } else if (percentage >= 25 && percentage < 37.5) {
                view.setImageResource(R.drawable.battery3);
            } else if (percentage >= 37.5 && percentage < 50) {
                view.setImageResource(R.drawable.battery4);
            } else if (percentage >= 50 && percentage < 62.5) {
                view.setImageResource(R.drawable.battery5);
            } else if (percentage >= 62.5 && percentage < 75) {
                view.setImageResource(R.drawable.battery6);
            } else if (percentage >= 75 && percentage < 87.5) {
                view.setImageResource(R.drawable.battery7);
            } else if (percentage >= 87.5 && percentage <= 100) {
                view.setImageResource(R.drawable.battery8);
            }
        }
    }
}
