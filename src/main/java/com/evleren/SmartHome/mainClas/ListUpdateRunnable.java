/*
 * On the UI thread, passes the received values to DataLoader.load with MainFragment's activity,
 * chart and timeString, then hides the fragment's progress indicator. outer.outer reaches the
 * fragment through the callback.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.utils.DataLoader;

import java.util.List;

class ListUpdateRunnable implements Runnable {

    final GatewayValuesCallback outer;
    final List values;

    ListUpdateRunnable(GatewayValuesCallback gatewayValuesCallback, List list) {
        this.outer = gatewayValuesCallback;
        this.values = list;
    }

    @Override
    public void run() {
        DataLoader.load(
                outer.outer.activity, outer.outer.chart, 0,
                values,
                2, null, 0,
                outer.outer.timeString);

        outer.outer.hideProgress();
    }
}
