/*
 * Axis popup click handler for MotorCalibrationView. The clicked row position becomes
 * selectedMotor, the indicator label is updated, and the popup is dismissed.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final MotorCalibrationView owner;

    PopupItemClickListener(MotorCalibrationView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.selectedMotor = position;
        owner.setMotorIndicator(owner.selectedMotor);
        owner.motorPopup.dismiss();
    }
}
