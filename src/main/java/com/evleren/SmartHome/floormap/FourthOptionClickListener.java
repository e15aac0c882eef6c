/*
 * Handles the confirm click of the end-time picker in HeatmapPeriodDialog. It closes the picker,
 * stores the formatted time as the period end time, and shows that stored string in the end-time
 * view.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import com.evleren.SmartHome.utils.TimePickerDialog;

class FourthOptionClickListener implements View.OnClickListener {
    final TimePickerDialog chooser;
    final HeatmapPeriodDialog parent;

    FourthOptionClickListener(HeatmapPeriodDialog owner, final TimePickerDialog c) {
        parent = owner;
        chooser = c;
    } 

    @Override
    public void onClick(View view) {
        chooser.dismiss();
        // The view text is taken from the field just set, so the shown text and the stored end
        // time match.
        parent.endTime = parent.formatTime(chooser);
        parent.endTimeView.setText(parent.endTime);
    }
};
