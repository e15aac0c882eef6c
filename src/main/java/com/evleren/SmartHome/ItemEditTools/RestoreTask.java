/*
 * Runs on behalf of a StatisticsDataCallback. It loads the given items into the
 * DeviceStatisticsChart reached through that callback's owner, using the chart's static period and
 * current time, and then hides the chart's progress.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.utils.DataLoader;

import java.util.List;

class RestoreTask implements Runnable {

    RestoreTask(StatisticsDataCallback owner, List items) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public void run() {
        DataLoader.load(this.owner.owner.context, this.owner.owner.chart, 0, this.items, 0, this.owner.owner.endpoint, DeviceStatisticsChart.selectedPeriod, DeviceStatisticsChart.currentTime);
        // Progress is hidden only after DataLoader.load returns.
        this.owner.owner.hideProgress();
    }

    final List items;
    final StatisticsDataCallback owner;
}
