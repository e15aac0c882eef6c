/*
 * Window-covering response listener that holds a MotorStepDeterminationView but takes no action on
 * any response it receives.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WindowCoveringController;

class EmptyActionListener implements WindowCoveringController.RspListener {

	private final MotorStepDeterminationView controller;

	EmptyActionListener(MotorStepDeterminationView controller) {
		this.controller = controller;
	}

	@Override
	public void onRsp(boolean result, String nodeId, int action, int ep) {

	}
}
