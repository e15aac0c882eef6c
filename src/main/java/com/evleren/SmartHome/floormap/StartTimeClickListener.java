package com.evleren.SmartHome.floormap;

import android.view.View;

import com.evleren.SmartHome.utils.TimePickerDialog;

class StartTimeClickListener implements View.OnClickListener {

    final PlanEditDialog owner;
    final TimePickerDialog picker;

    StartTimeClickListener(PlanEditDialog o,TimePickerDialog timePickerDialog){
        owner = o;
        picker = timePickerDialog;
    }

    @Override
    public void onClick(View view) {
        String hour = picker.getFirstValue();
        String minute = picker.getSecondValue();
        owner.startTime = Integer.valueOf(hour) * 3600 + Integer.valueOf(minute) * 60;
        // Converts back from seconds, so "07" and "05" give 25500 and show as "07:05".
        owner.startTimeText.setText(String.format("%02d:%02d", owner.startTime / 3600, (owner.startTime % 3600) / 60));
        picker.dismiss();
    }
}
