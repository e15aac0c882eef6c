/*
 * Keeps an ItemSelectDialog's allSelected flag and its select-all icon in step each time the
 * select-all state changes.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ExceptionReporter;

class ToggleStateListener implements ExceptionReporter.SelectAllStateListener
{
    ToggleStateListener(ItemSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectAllChanged(final boolean allSelected) {
        this.dialog.allSelected = allSelected;
        // The flag is stored before the icon is swapped, so both reflect the same state.
        this.dialog.selectAllIcon.setImageResource(allSelected ? R.drawable.group_state_selected: R.drawable.group_state_unselected);
    }

    final ItemSelectDialog dialog;
}
