/*
 * Starts the motor step run for a MotorStepDeterminationView. It sends action 32 to the view's
 * device, registers a MotorStepCallback so step reports reach the view's progress bar, and flips
 * the buttons so only Stop can be pressed. The new button flags are saved to SharedPreferences
 * through the editor shared with StopButtonClickListener, which writes the opposite flags.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.SharedPreferences;
import android.view.View;

import app.command.MotorStepManager;
import app.command.WindowCoveringController;

import com.evleren.SmartHome.release.R;

class StartButtonClickListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final MotorStepDeterminationView owner;

    StartButtonClickListener(MotorStepDeterminationView motorStepDeterminationView, SharedPreferences.Editor editor) {
        this.owner = motorStepDeterminationView;
        this.editor = editor;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // 32 starts the run; StopButtonClickListener sends 33 through the same
        // WindowCoveringController.
        WindowCoveringController.getInstance().sendAction(this.owner.device, 32);
        // A new callback is registered on every click, always under the same fixed key.
        MotorStepManager.getInstance().addListener("MotorStepDeterminationView", new MotorStepCallback(this));
        this.owner.startButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
        this.owner.startButton.setEnabled(false);
        this.editor.putBoolean("ButtonStartPressDown", true);
        this.editor.putBoolean("ButtonStopPressDown", false);
        this.editor.putBoolean("ButtonConfirmPressDown", true);
        // commit writes the flags synchronously, before the buttons are changed.
        this.editor.commit();
        this.owner.stopButton.setBackgroundResource(R.drawable.orange_round_solid);
        this.owner.stopButton.setEnabled(true);
        this.owner.confirmButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
        this.owner.confirmButton.setEnabled(false);
    }
}
