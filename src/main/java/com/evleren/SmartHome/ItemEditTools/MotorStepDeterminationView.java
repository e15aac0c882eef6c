/*
 * Builds the motor step determination panel: start, stop and confirm buttons, a step count text
 * and a progress bar. Each button's pressed state is read from a private SharedPreferences file.
 * Any button recorded as pressed is greyed and disabled, so a reopened panel keeps the states
 * stored earlier. All three click listeners receive this view and one shared preferences editor.
 * EmptyActionListener is registered with WindowCoveringController under the key
 * "MotorStepDeterminationView".
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.WindowCoveringController;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

public class MotorStepDeterminationView {

	BaseEntity2 device;
	
	private RelativeLayout rootView;
	
	TextView stepCountText;

	ProgressBar progressBar;
	
	Button startButton;
	Button stopButton;
	Button confirmButton;
	
	/**
	 * These defaults match the preference defaults below, so on a first run only the start button
	 * is enabled.
	 */
	private boolean startPressedDown = false;
	private boolean stopPressedDown = true;
	private boolean confirmPressedDown = true;
	
	public MotorStepDeterminationView(Context context, BaseEntity2 device) {
		this.device = device;
		
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.motor_step_determination_view, null);
		
		// The file name is fixed and does not include the device, so the stored button states are
		// shared by every device.
		SharedPreferences sharedPref = context.getSharedPreferences("MotorStepDeterminationView", context.MODE_PRIVATE);
		
		startButton = (Button) rootView.findViewById(R.id.start);
		stopButton = (Button) rootView.findViewById(R.id.stop);
		confirmButton = (Button)rootView.findViewById(R.id.confirm);
		
		startPressedDown = sharedPref.getBoolean("ButtonStartPressDown", false);
		stopPressedDown = sharedPref.getBoolean("ButtonStopPressDown", true);
		confirmPressedDown = sharedPref.getBoolean("ButtonConfirmPressDown", true);
		
		// One editor is created here and passed to all three click listeners.
		SharedPreferences.Editor editor = sharedPref.edit();
		
		// Buttons not recorded as pressed keep their layout appearance and enabled state.
		if (startPressedDown) {
			startButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
			startButton.setEnabled(false);
		}
		if(stopPressedDown) {
			stopButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
			stopButton.setEnabled(false);
		}
		if(confirmPressedDown) {
			confirmButton.setBackgroundResource(R.drawable.grey_round_solid_stroke);
			confirmButton.setEnabled(false);
		}
		
		stepCountText = (TextView) rootView.findViewById(R.id.step_count);
		
		startButton.setOnClickListener(new StartButtonClickListener(this, editor));
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.probar);
		
		stopButton.setOnClickListener(new StopButtonClickListener(this, editor));
		
		// The response listener receives this view, which gives it access to its package-private
		// fields.
		WindowCoveringController.getInstance().registerRspListener("MotorStepDeterminationView", new EmptyActionListener(this));
		
		confirmButton.setOnClickListener(new StartButtonClickListener2(this, editor));

	}

	public RelativeLayout getRootView() {
		return rootView;
	}
	
}
