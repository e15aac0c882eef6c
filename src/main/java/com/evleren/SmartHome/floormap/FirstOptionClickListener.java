/*
 * Handles the confirm click of the start-date picker in HeatmapPeriodDialog. It closes the picker,
 * stores the formatted date as the period start, and shows that stored string in the start-date
 * view.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import app.common.core.picker.DatePickerDialog;

class FirstOptionClickListener implements View.OnClickListener {
    final DatePickerDialog option;
    final HeatmapPeriodDialog parent;

    FirstOptionClickListener(HeatmapPeriodDialog owner, final DatePickerDialog opt) {
        parent = owner;
        option = opt;
    }

    @Override
    public void onClick(View view) {
        option.dismiss();
        // The field is set first and the view text is taken from it, so the shown text and the
        // stored start date always match.
        parent.startDate = parent.formatDate(option);
        parent.startDateView.setText(parent.startDate);
    }
}
