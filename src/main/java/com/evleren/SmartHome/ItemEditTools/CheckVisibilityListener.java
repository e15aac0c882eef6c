/*
 * Shows the owner's radio group only while the button is checked. Unchecked, it is INVISIBLE
 * rather than GONE, so it keeps its layout space.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.CompoundButton;

class CheckVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final SensorConfigView owner;

    CheckVisibilityListener(SensorConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.radioGroup.setVisibility(View.VISIBLE);
        } else {
            owner.radioGroup.setVisibility(View.INVISIBLE);
        }
    }
}
