/*
 * Receives step reports from MotorStepManager once StartButtonClickListener registers it, and
 * shows the step count on the owning MotorStepDeterminationView's progress bar and label.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.MotorStepManager;

class MotorStepCallback implements MotorStepManager.MotorStepListener {
    final StartButtonClickListener owner;

    MotorStepCallback(StartButtonClickListener startButtonClickListener) {
        this.owner = startButtonClickListener;
    }

    @Override // app.command.MotorStepManager.MotorStepListener
    public void onMotorStep(boolean success, int steps) {
        // The view is reached through two owners: this callback's StartButtonClickListener, then
        // that listener's MotorStepDeterminationView.
        this.owner.owner.progressBar.setProgress(steps);
        // For steps = 120 the bar is set to 120 and the label reads "steps:120".
        this.owner.owner.stepCountText.setText("steps:" + steps);
    }
}
