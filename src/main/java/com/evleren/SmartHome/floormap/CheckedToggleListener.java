/*
 * Keeps the heatmap dialog's custom-parameter inputs in step with a checkbox. Checking it hides
 * the radius, scale and dpi layouts and sets the owner's useDefault flag; unchecking shows them
 * and clears the flag.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.CompoundButton;

class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HeatmapParamDialog owner;

    CheckedToggleListener(HeatmapParamDialog heatmapParamDialog) {
        this.owner = heatmapParamDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both branches change the three layouts and useDefault together, so the flag always
        // matches what the dialog is showing.
        if (!isChecked) {
            owner.radiusInputLayout.setVisibility(View.VISIBLE);
            owner.scaleLayout.setVisibility(View.VISIBLE);
            owner.dpiLayout.setVisibility(View.VISIBLE);
            owner.useDefault = false;
        } else {
            owner.radiusInputLayout.setVisibility(View.GONE);
            owner.scaleLayout.setVisibility(View.GONE);
            owner.dpiLayout.setVisibility(View.GONE);
            owner.useDefault = true;
        }
    }
}
