/*
 * Handles the confirm click of the end-date picker in HeatmapPeriodDialog. It closes the picker,
 * stores the formatted date as the period end, and shows that stored string in the end-date view.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import app.common.core.picker.DatePickerDialog;

class SecondOptionClickListener implements View.OnClickListener {
    final DatePickerDialog option;
    final HeatmapPeriodDialog parent;

    SecondOptionClickListener(HeatmapPeriodDialog owner, final DatePickerDialog opt) {
        parent = owner;
        option = opt;
    }

    @Override
    public void onClick(View view) {
        option.dismiss();
        // The view is filled from the field just set, so the shown date and the stored end date
        // match.
        parent.endDate = parent.formatDate(option);
        parent.endDateView.setText(parent.endDate);
    }
}
