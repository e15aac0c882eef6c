/*
 * Reacts to messages for the floor map screen by their what code. A download failure hides the
 * loading dialog and alerts, and a download success shows lastFloormap with its bitmap. Codes 64
 * and 65 redraw the heat map. It reads and writes the screen's fields directly and, built with the
 * no-argument Handler constructor, runs on the looper of the thread that creates it.
 */
package com.evleren.SmartHome.floormap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FloormapMessageHandler extends Handler {
    final FloormapScreen floormapFragment;

    FloormapMessageHandler(FloormapScreen fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // floormap download failed
            case 58:
                floormapFragment.hideLoading();
                floormapFragment.alertLoadFailed(FloormapScreen.lastFloormap);
                Log.d("FloormapFragment", "handler,floormap download failed");
                break;
            // floormap downloaded, show it
            case 57:
                floormapFragment.hideLoading();
                // Without a last floor map the loading dialog still closes but nothing is shown.
                if (FloormapScreen.lastFloormap != null) {
                    floormapFragment.setCurrentFloormap(FloormapScreen.lastFloormap, FloormapScreen.lastFloormap.getFloormapBitmap());
                }
                break;
            // heat map data received: apply the requested period and redraw
            case 64:
                int transId = msg.arg1;
                // Only acts when the screen's mode is 3 and arg1 is 2; any other message with this
                // code is dropped.
                if (floormapFragment.mode == 3 && transId == 2) {
                    // periodTag, filterKey, exportTag and exportFormat are copied into startDate,
                    // endDate, startTime and endTime before rendering, because renderHeatMap,
                    // formatPeriod and the label read those four fields.
                    floormapFragment.startDate = floormapFragment.periodTag;
                    floormapFragment.endDate = floormapFragment.filterKey;
                    floormapFragment.startTime = floormapFragment.exportTag;
                    floormapFragment.endTime = floormapFragment.exportFormat;
                    HeatMapHelper.renderHeatMap(
                            FloormapScreen.activity, floormapFragment.heatMap, floormapFragment.floorplanImage, FloormapScreen.currentFloormap,
                            floormapFragment.startDate, floormapFragment.endDate,
                            floormapFragment.startTime, floormapFragment.endTime
                    );
                    HeatMapHelper.showHeatMapLegend(
                            floormapFragment.legendLayout, FloormapScreen.currentFloormap,
                            floormapFragment.scaleText, floormapFragment.dpiText,
                            floormapFragment.radiusText, floormapFragment.minColorText, floormapFragment.maxColorText
                    );
                    // The period button text is rewritten last so it matches what was just drawn.
                    floormapFragment.periodSelector.setText(
                            floormapFragment.formatPeriod(floormapFragment.startDate, floormapFragment.endDate, floormapFragment.startTime, floormapFragment.endTime)
                    );
                }
                break;
            // Code 65 runs the same steps as 64 under the same mode and arg1 condition.
            case 65:
                transId = msg.arg1;
                if (floormapFragment.mode == 3
                        && transId == 2
                ) {
                    floormapFragment.startDate = floormapFragment.periodTag;
                    floormapFragment.endDate = floormapFragment.filterKey;
                    floormapFragment.startTime = floormapFragment.exportTag;
                    floormapFragment.endTime = floormapFragment.exportFormat;
                    HeatMapHelper.renderHeatMap(
                            FloormapScreen.activity, floormapFragment.heatMap, floormapFragment.floorplanImage, FloormapScreen.currentFloormap,
                            floormapFragment.startDate, floormapFragment.endDate,
                            floormapFragment.startTime, floormapFragment.endTime
                    );
                    HeatMapHelper.showHeatMapLegend(
                            floormapFragment.legendLayout, FloormapScreen.currentFloormap,
                            floormapFragment.scaleText, floormapFragment.dpiText,
                            floormapFragment.radiusText, floormapFragment.minColorText, floormapFragment.maxColorText
                    );
                    floormapFragment.periodSelector.setText(
                            floormapFragment.formatPeriod(floormapFragment.startDate, floormapFragment.endDate, floormapFragment.startTime, floormapFragment.endTime)
                    );
                }
                break;
        }
    }
}
