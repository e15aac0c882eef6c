/*
 * Dialog for editing the ping count, interval and timeout, prefilled with the current values.
 * validateInput checks all three inputs, marks each bad one with an error, and copies them into
 * the count, interval and timeout fields only when every check passes. ConfirmClickListener and
 * DismissClickListener get this dialog for the OK and back controls. The listener set through
 * setOnParamsListener is kept in a package-private field for them.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.devicelist.Device;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ViewHolderHelper;

public class PingParamDialog extends BaseDialog {

	Device device;
	
	private Context context;
	
	int count;
	int interval;
	int timeout;
	
	private EditText countInput;
	private EditText intervalInput;
	private EditText timeoutInput;
	
	private Button okButton;
	
	public interface PingParamListener {
		void onParamsChanged(int count, int interval, int timeout);
	}
	
	PingParamListener listener;
	
	/**
	 * The values are only stored here; the inputs are filled from them in onCreate.
	 */
	public PingParamDialog(Context context, Device device, int count, int interval, int timeout) {
		super(context, R.style.OperateTipStyleTheme);
		this.context = context;
		this.device = device;
		this.count = count;
		this.interval = interval;
		this.timeout = timeout;
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.dialog_device_ping_param_cfg);
		ViewHolderHelper.setDialogSize(context, this, 0.5f, 0.5f);
		
		countInput = (EditText) findViewById(R.id.count_input);
		// Concatenating with "" turns the int into its decimal text.
		countInput.setText("" + count);
		
		intervalInput = (EditText) findViewById(R.id.interval_input);
		intervalInput.setText("" + interval);
		
		timeoutInput = (EditText) findViewById(R.id.timeout_input);
		timeoutInput.setText("" + timeout);
		
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new ConfirmClickListener(this));
		
		findViewById(R.id.back_img).setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Every field is checked even after an earlier failure, so all errors show together. The
	 * minimums are count 1, interval 1000 and timeout 2000; e.g. an interval of "999" fails and
	 * "1000" passes.
	 */
	final boolean validateInput() {
		boolean ret = true;
		
		// Input like "abc" or a number too large for an int fails the check.
		if (TextUtils.isEmpty(countInput.getText()) || parseOrInvalid(countInput.getText()) < 1) {
			countInput.setError(String.format(context.getResources().getString(R.string.value_can_not_be_less_than), 1));
			ret = false;
		}
		
		if (TextUtils.isEmpty(intervalInput.getText()) || parseOrInvalid(intervalInput.getText()) < 1000) {
			intervalInput.setError(String.format(context.getResources().getString(R.string.value_can_not_be_less_than), 1000));
			ret = false;
		}
		
		if (TextUtils.isEmpty(timeoutInput.getText()) || parseOrInvalid(timeoutInput.getText()) < 2000) {
			timeoutInput.setError(String.format(context.getResources().getString(R.string.value_can_not_be_less_than), 2000));
			ret = false;
		}
		
		// These parses cannot throw, since ret is true only if each text already parsed to an int
		// at or above its minimum.
		if (ret) {
			count = Integer.valueOf(countInput.getText().toString());
			interval = Integer.valueOf(intervalInput.getText().toString());
			timeout = Integer.valueOf(timeoutInput.getText().toString());
		}
		
		return ret;
	}
	
	/**
	 * Maps unparsable text to Integer.MIN_VALUE, which is below every minimum, so validateInput
	 * rejects it.
	 */
	private static int parseOrInvalid(CharSequence text) {
		try {
			return Integer.parseInt(text.toString());
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}
	
	public void setOnParamsListener(PingParamListener listener) {
		this.listener = listener;
	}
}
