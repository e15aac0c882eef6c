/*
 * Forwards messages whose what is 69 or 68 to DeviceStatisticsChart.requestData; both codes do the
 * same thing, and all others are ignored.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
    RefreshHandler(DeviceStatisticsChart owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 69:
                owner.requestData();
                break;
            case 68:
                owner.requestData();
                break;
        }
    }

    final DeviceStatisticsChart owner;
}
