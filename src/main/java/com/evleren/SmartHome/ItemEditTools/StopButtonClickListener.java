/*
 * Ends the motor step run that StartButtonClickListener began. It sends action 33 to the same
 * device, saves button flags opposite to the start handler's, and enables Start and Confirm while
 * disabling Stop.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.SharedPreferences;
import android.view.View;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.release.R;

class StopButtonClickListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final MotorStepDeterminationView owner;

    StopButtonClickListener(MotorStepDeterminationView motorStepDeterminationView, SharedPreferences.Editor editor) {
        this.owner = motorStepDeterminationView;
        this.editor = editor;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // 33 here and 32 in the start handler; both go through WindowCoveringController for the
        // view's device.
        WindowCoveringController.getInstance().sendAction(this.owner.device, 33);
        this.editor.putBoolean("ButtonStartPressDown", false);
        this.editor.putBoolean("ButtonStopPressDown", true);
        this.editor.putBoolean("ButtonConfirmPressDown", false);
        // The flags are committed before the buttons change, so the stored state matches the
        // buttons shown once this returns.
        this.editor.commit();
        this.owner.startButton.setBackgroundResource(R.drawable.orange_round_solid);
        this.owner.startButton.setEnabled(true);
        this.owner.stopButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
        this.owner.stopButton.setEnabled(false);
        this.owner.confirmButton.setBackgroundResource(R.drawable.orange_round_solid);
        this.owner.confirmButton.setEnabled(true);
    }
}
