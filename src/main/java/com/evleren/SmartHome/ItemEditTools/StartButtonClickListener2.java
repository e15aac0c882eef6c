/*
 * Start-button handler for motor step determination. It sends action 34 for the controller's
 * device and stores the pressed flags of the start, stop and confirm buttons in preferences. It
 * then leaves the start button as the only orange, enabled button of the three.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.SharedPreferences;
import android.view.View;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.release.R;

class StartButtonClickListener2 implements View.OnClickListener {

	private final MotorStepDeterminationView controller;
	private final SharedPreferences.Editor editor;

	StartButtonClickListener2(MotorStepDeterminationView controller, SharedPreferences.Editor editor) {
		this.controller = controller;
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		WindowCoveringController.getInstance().sendAction(controller.device, 34);

		editor.putBoolean("ButtonStartPressDown", false);
		editor.putBoolean("ButtonStopPressDown", true);
		editor.putBoolean("ButtonConfirmPressDown", true);
		// commit writes synchronously, so the three flags are stored before the button states
		// change below.
		editor.commit();

		controller.startButton.setBackgroundResource(R.drawable.orange_round_solid);
		controller.startButton.setEnabled(true);
		controller.stopButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
		controller.stopButton.setEnabled(false);
		controller.confirmButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
		controller.confirmButton.setEnabled(false);
	}
}
