/*
 * Handles the confirm click of the start-time picker in HeatmapPeriodDialog. It closes the picker,
 * stores the formatted time as the period start time, and shows that stored string in the
 * start-time view.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import com.evleren.SmartHome.utils.TimePickerDialog;

class ThirdOptionClickListener implements View.OnClickListener {
    final TimePickerDialog chooser;
    final HeatmapPeriodDialog parent;

    ThirdOptionClickListener(HeatmapPeriodDialog owner, final TimePickerDialog c) {
        parent = owner;
        chooser = c;
    }

    @Override
    public void onClick(View view) {
        chooser.dismiss();
        // The view text comes from the field just set, so the shown text and the stored start time
        // match.
        parent.startTime = parent.formatTime(chooser);
        parent.startTimeView.setText(parent.startTime);
    }
}
