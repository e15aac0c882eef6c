/*
 * Turns ping results for one device into DevicePingView's log. Each reply updates the owner's
 * counters and adds a line with its index, then its time and route list, or "failed". When the
 * reply index equals maxPings, it appends the success and failure counts and, if any reply
 * succeeded, the minimum, maximum and average round-trip times. infoText is refreshed from the log
 * after every matching result.
 */
package com.evleren.SmartHome.ItemEditTools;

import java.util.List;

import app.command.PingCommandManager;
import app.devicelist.Device;

class PingResultListener implements PingCommandManager.PingListener {

	final DevicePingView owner;
	
	final Device device;
	
	PingResultListener(DevicePingView owner, Device device) {
		this.owner = owner;
		this.device = device;
	}
	
	@Override
	public void onPing(boolean success, String mac, int index, int time, List<String> routes) {
		// Results for any other device are dropped.
		if (mac.compareTo(device.getDeviceId()) != 0) {
			return;
		}
		
		/* 更新测试状态 */
		owner.pingCount = index;
		if (success) {
			owner.receivedCount++;
			owner.results.add(time);
			
			// Here sentCount sums the successful round-trip times for the average; failures add
			// nothing to it.
			owner.sentCount += time;
			
			owner.infoBuilder.append("index=")
								.append(index)
								.append("\t\t")
								.append("time=")
								.append(time)
								.append("ms\t\t")
								.append("rt_list: ");
			// Routes are separated by tabs, with a newline after the last; e.g. [a, b] gives
			// "a\tb\n". An empty list still ends the line.
			if (routes.size() > 0) {
				for (int i = 0; i < routes.size(); i++ ) {
					if (i == routes.size() - 1) {
						owner.infoBuilder.append(routes.get(i)).append("\n");
					} else {
						owner.infoBuilder.append(routes.get(i)).append("\t");
					}
				}
			} else {
				owner.infoBuilder.append("\n");
			}
		} else {
			owner.errorCount++;
			
			owner.sentCount += 0;
			
			owner.infoBuilder.append("index=")
								.append(index)
								.append("\t\t")
								.append("failed")
								.append("\n");
		}
		
		// The summary is triggered by the index alone, so it appears only when a reply carries
		// index maxPings.
		if (index == owner.maxPings) {
			owner.infoBuilder.append("\n")
								.append("Ping Statistics:\n")
								.append("\t\t")
								.append("Successful=")
								.append(owner.receivedCount)
								.append("\t\t")
								.append("Failed=")
								.append(owner.errorCount)
								.append("\n");
			
			/* 计算最小、最大以及平均延迟 */
			if (owner.results.size() > 0) {
				// Reached only after at least one success, which keeps the average's divisor above
				// zero. Example: times 20, 40 and 90 give min 20, max 90 and average 150/3 = 50 by
				// integer division.
				int min = owner.results.get(0);
				int max = owner.results.get(0);
				for (int m : owner.results) {
					if (m > max) {
						max = m;
					}
					
					if (m < min) {
						min = m;
					}
				}
				
				/* 添加统计信息行 */
				owner.infoBuilder.append("Approximate round trip times in milli-seconds:\n")
									.append("\t\t")
									.append("Minimum=")
									.append(min)
									.append("ms\t\t")
									.append("Maximum=")
									.append(max)
									.append("ms\t\t")
									.append("Average=")
									.append(owner.sentCount / owner.results.size())
									.append("ms\n");
			}
		}
		
		owner.infoText.setText(owner.infoBuilder.toString());
	}

}
