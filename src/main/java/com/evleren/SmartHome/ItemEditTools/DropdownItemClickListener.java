/*
 * Applies a period chosen from the DeviceStatisticsChart popup. It hides any progress, clears the
 * static current time and its label, sets the static selectedPeriod, shows the chosen option's
 * label and closes the popup.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener
{
    DropdownItemClickListener(final DeviceStatisticsChart owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, int position, final long id) {
        if (this.owner.isProgressShowing()) {
            this.owner.hideProgress();
        }
        // currentTime and selectedPeriod are static, so the change is seen by every
        // DeviceStatisticsChart.
        DeviceStatisticsChart.currentTime = "";
        this.owner.currentTimeText.setText((CharSequence) "");
        // Positions 0 to 2 map to the same period number. Any other position leaves selectedPeriod
        // unchanged, but the label below is still read from periodOptions at that position.
        switch (position) {
            case 0:
                DeviceStatisticsChart.selectedPeriod = 0;
                break;
            case 1:
                DeviceStatisticsChart.selectedPeriod = 1;
                break;
            case 2:
                DeviceStatisticsChart.selectedPeriod = 2;
                break;
        }
        this.owner.currentPeriodText.setText((CharSequence)this.owner.periodOptions.get(position));
        this.owner.periodPopup.dismiss();
    }

    final DeviceStatisticsChart owner;
}
