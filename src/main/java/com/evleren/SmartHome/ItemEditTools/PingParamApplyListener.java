/*
 * Applies new ping settings from PingParamDialog to DevicePingView. It stores count, interval and
 * timeout, resets the test, and writes a header with the three values into the info text.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.release.R;

class PingParamApplyListener implements PingParamDialog.PingParamListener {

	final DevicePingView owner;
	
	PingParamApplyListener(DevicePingView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onParamsChanged(int count, int interval, int timeout) {
		owner.maxPings = count;
		owner.intervalMs = interval;
		owner.timeoutMs = timeout;
		
		/* 重置测试参数 */
		owner.reset();
		
		// Example: count 10, interval 1000 and timeout 2000 give the three labels followed by 10,
		// 1000ms and 2000ms, tab-separated and ending with a blank line.
		owner.infoBuilder.append(owner.context.getResources().getString(R.string.label_test_count)).append(count).append("\t\t")
							.append(owner.context.getResources().getString(R.string.label_test_interval)).append(interval).append("ms\t\t")
							.append(owner.context.getResources().getString(R.string.label_test_timeout)).append(timeout).append("ms\n\n");
		
		owner.infoText.setText(owner.infoBuilder.toString());
	}

}
