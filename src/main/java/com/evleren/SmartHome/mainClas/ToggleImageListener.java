/*
 * Keeps the main activity's select-all state in step with reported changes: it stores the value in
 * isAllSelected and swaps the select-all icon between its selected and unselected images.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ExceptionReporter;

class ToggleImageListener implements ExceptionReporter.SelectAllStateListener {
    final MainActivity activity;

    ToggleImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectAllChanged(boolean isAllSelected) {
        activity.isAllSelected = isAllSelected;
        activity.selectAllIcon.setImageResource(isAllSelected ? R.drawable.group_state_selected : R.drawable.group_state_unselected);
    }
}
