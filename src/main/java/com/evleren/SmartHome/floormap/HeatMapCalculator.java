/*
 * Builds heat map data. For each sensor button that has a device, it counts that device's triggers
 * over the given period, granularity and metric, and adds a point at the button's coordinates. The
 * largest count becomes the map's maximum, and then HeatMapDoneRunnable is posted to the
 * activity's UI thread to redraw the map and hide loading.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.util.Log;

import ca.hss.heatmaplib.HeatMap;

import app.devicelist.Device;

import java.util.List;

final class HeatMapCalculator implements Runnable {
    final HeatMap heatMap;
    final List sensorItems;
    final Activity activity;
    final String periodStart;
    final String periodEnd;
    final String granularity;
    final String metric;

    HeatMapCalculator(HeatMap heatMap, List sensorItems, Activity activity, String periodStart, String periodEnd, String granularity, String metric) {
        this.heatMap = heatMap;
        this.sensorItems = sensorItems;
        this.activity = activity;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.granularity = granularity;
        this.metric = metric;
    }

    @Override
    public void run() {
        // Old points are cleared first so that repeated runs do not stack data.
        this.heatMap.clearData();
        // With counts 3, 7 and 0 the maximum becomes 7. With no devices, or only zero counts, it
        // stays 0.
        int max = 0;
        for (SensorButton fb : (List<SensorButton>) sensorItems) {
            // Buttons without a device are skipped. Any device present must be a Device.
            if (fb.getDevice() != null) {
                Device entity = (Device) fb.getDevice();
                int count = HeatMapHelper.countTriggers(activity, entity.getMacAddr(), entity.getEndpointId(), periodStart, periodEnd, granularity, metric);
                Log.d("HeatMapBlock", "sensor:" + entity.getName() + ",x=" + fb.getXCoord() + ",y=" + fb.getYCoord() + ",count=" + count);
                this.heatMap.addData(new HeatMap.DataPoint(fb.getXCoord(), fb.getYCoord(), count));
                if (count > max) {
                    max = count;
                }
            }
        }
        this.heatMap.setMaximum(max);
        this.activity.runOnUiThread(new HeatMapDoneRunnable(this));
    }
}
