/*
 * Confirms the end time from the picker, stores it on the plan dialog as seconds since midnight,
 * and shows it as HH:MM.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import com.evleren.SmartHome.utils.TimePickerDialog;

class EndTimeClickListener implements View.OnClickListener {

    final PlanEditDialog owner;
    final TimePickerDialog picker;

    EndTimeClickListener(PlanEditDialog o,TimePickerDialog timePickerDialog){
        owner = o;
        picker = timePickerDialog;
    }

    @Override
    public void onClick(View view) {
        String hour = picker.getFirstValue();
        String minute = picker.getSecondValue();
        // For example, "08" and "30" give 8*3600 + 30*60 = 30600; Integer.valueOf throws
        // NumberFormatException on non-numeric text.
        owner.endTime = Integer.valueOf(hour) * 3600 + Integer.valueOf(minute) * 60;
        // Converts back from seconds, so 30600 shows as "08:30".
        owner.endTimeText.setText(String.format("%02d:%02d", owner.endTime / 3600, (owner.endTime % 3600) / 60));
        picker.dismiss();
    }
}
