package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns the picked spinner row into the AC frequency to write: row 0 is 50 Hz, row 1 is 60 Hz.
 */
class FrequencySpinnerListener implements AdapterView.OnItemSelectedListener {
    final LoadCheckView owner;

    FrequencySpinnerListener(LoadCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any row other than 0 yields 60, so rows past 1 would also give 60.
        owner.selectedFrequency = position == 0 ? 50 : 60;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
