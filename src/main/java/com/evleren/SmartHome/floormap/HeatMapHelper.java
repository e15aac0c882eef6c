/*
 * Builds and drives the floor-plan occupancy heat map. renderHeatMap reads scale, DPI, radius and
 * colour settings from FloormapApp2, turns the radius into screen pixels, sets a 21-stop HSV
 * colour ramp, sizes the map to the drawn floor image and hands the work to a HeatMapCalculator
 * thread. countTriggers sums per-day 10-minute slot counts from OccupancySensorTriggersStore.
 * Those counts are filled either by asking the gateway for data since the last sync time or by
 * parsing a tab-separated file on an ImportTriggersTask thread. showLoading and hideLoading share
 * one static loading dialog and one static 60-second countdown.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.hss.heatmaplib.HeatMap;

import app.command.FileDownloadManager;
import app.database.OccupancySensorTriggersStore;
import app.device.store.ChannelHolder;
import app.dialog.AlertDialog2;
import app.dialog.LoadingDialog;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.SyncPrefs;
import com.evleren.SmartHome.view.FloorplanImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Help class for computing and drawing heat map.
 *
 */
public class HeatMapHelper {
    /**
     * The dialog is reused across calls while the same Activity shows it; another Activity gets a
     * new one.
     */
    private static LoadingDialog loadingDialog;

    /**
     * The one countdown started by showLoading. It is replaced on each show, and hideLoading
     * cancels and clears it, so at most one runs at a time.
     */
    private static CountDownTimer timer;

    /**
     * Show heat map loading dialog and start a 60s countdown timer.
     */
    public static void showLoading(Activity activity) {
        // A new dialog is built only when none exists or the current one belongs to another
        // Activity. Back presses and outside touches cannot close it, so only hideLoading
        // dismisses it.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            loadingDialog = new LoadingDialog(activity, R.layout.dialog_loading1,
                    activity.getResources().getString(R.string.preparing_data_please_wait));
            loadingDialog.setOwnerActivity(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
        //Setup timer
        if (timer != null) {
            // Cancelling the old countdown first keeps a repeated showLoading from leaving two
            // timers running; the new one lasts 60000 ms with 1000 ms ticks.
            timer.cancel();
            timer = null;
        }
        timer = new RefreshCountDownTimer(60000, 1000);
        timer.start();
    }

    /**
     * Each part is skipped when null. The dialog object is kept for reuse by the same Activity,
     * while the timer is dropped so the next showLoading starts a fresh one.
     */
    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Render heat map.
     * @param heatMap heat map view block
     */
    public static void renderHeatMap(Activity activity, final HeatMap heatMap, FloorplanImage planView,
                                     FloormapApp2 fApp, String startDate, String endDate, String startTime,
                                     String endTime) {
        //Get configuration
        int minColor = fApp.getMinColor();
        int maxColor = fApp.getMaxColor();

        Float scale = fApp.getScale();
        Integer imgDPI = fApp.getDpi();
        Float realRadius = fApp.getRadius();

        List<SensorButton> sensorButtons = (List<SensorButton>) (List) fApp.getSensorButtons();

        // The order matters: the map is made visible, radius and colour stops are set, it is sized
        // to the drawn image, the marker renderer is attached, and only then is the calculation
        // thread started.
        heatMap.setVisibility(View.VISIBLE);

        configureHeatMap(heatMap, scale, imgDPI, realRadius, minColor, maxColor, planView);
        fitHeatMapToImage(heatMap, planView);
        heatMap.setMarkerCallback(new HeatPointRenderer(activity));
        startHeatMapQuery(activity, heatMap, (List) sensorButtons, startDate, endDate, startTime, endTime);
    }

    public static void configureHeatMap(HeatMap heatmap, Float scale, Integer imgDPI, Float realRadius,
                                         int minColor, int maxColor, FloorplanImage planView) {
        heatmap.setMinimum(0.0);
        // The radius is converted from real units only when scale, DPI and radius are all set.
        // Otherwise a fixed 200 px is used, matching the "200.0px" that showHeatMapLegend shows.
        if (scale != null && imgDPI != null && realRadius != null) {
            heatmap.setRadius(realDistanceToScreenPx(realRadius, scale, imgDPI, planView));
        }
        else {
            heatmap.setRadius(200);
        }
        // define color stops for heatmap
        ArrayMap<Float, Integer> colorStops = new ArrayMap<>();
        // Stop positions are 0, 0.05 … 1.0, and value i*5 on a 0–100 scale gives a fraction equal
        // to the position. So stop 10 at 0.5 gets the HSV midpoint, and the two ends are exactly
        // minColor and maxColor.
        for (int i=0; i<21; i++) {
            float position = i/20.0f;
            int color = interpolateColor(i*5, 0.0, 100.0, minColor, maxColor);
            colorStops.put(position, color);
            Log.d("setColorStops", "position="+position+",color="+Integer.toHexString(color));
        }
        heatmap.setColorStops(colorStops);
    }

    /**
     * Hue, saturation and value are each interpolated on a straight line, and values at or past a
     * bound return that bound's colour. Example: value 25 in 0–100 gives frac 0.25, so a hue going
     * from 0 to 240 becomes 60. HSVToColor returns an opaque colour, so alpha is not carried over.
     */
    public static int interpolateColor(double value, double minValue,
                                        double maxValue, int minColor, int maxColor) {
        if (value >= maxValue) {
            return maxColor;
        }
        if (value <= minValue) {
            return minColor;
        }
        float[] minHSV = new float[3];
        Color.colorToHSV(minColor, minHSV);
        float[] maxHSV = new float[3];
        Color.colorToHSV(maxColor, maxHSV);
        // Reached only when minValue < value < maxValue, so the divisor is never zero.
        float frac = (float)((value - minValue) / (maxValue - minValue));
        float[] hsv = new float[3];
        for (int i=0; i<3; i++) {
            hsv[i] = minHSV[i] + (maxHSV[i] - minHSV[i]) * frac;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * Sizing the view to the image's drawn size and centring it keeps heat points aligned with the
     * image rather than the whole frame. The view's layout params must be FrameLayout params, or
     * the cast throws.
     */
    public static void fitHeatMapToImage(HeatMap heatMap, FloorplanImage planView) {
        int[] heatMapDisplaySize = planView.getImgDisplaySize();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)heatMap.getLayoutParams();
        params.width = heatMapDisplaySize[0];
        params.height = heatMapDisplaySize[1];
        params.gravity = Gravity.CENTER;
        heatMap.setLayoutParams(params);
        // getWidth and getHeight still report the last laid-out size here; the new params take
        // effect only after the next layout pass.
        Log.d("HeatMapBlock","heat map width="+heatMap.getWidth()+",heat map height="+heatMap.getHeight());
    }

    /**
     * Returns at once. Each call starts a new plain thread, and nothing here stops an earlier
     * calculation that is still running.
     */
    public static void startHeatMapQuery(Activity activity, HeatMap heatMap,
                                         List<SensorButton> sensorButtons, String startDate, String endDate,
                                         String startTime, String endTime) {
        new Thread(new HeatMapCalculator(heatMap, sensorButtons, activity, startDate, endDate, startTime,
                endTime)).start();
    }

    public static void hideHeatMap(HeatMap heatMap, RelativeLayout heatmapLegend) {
        heatMap.setVisibility(View.GONE);
        heatmapLegend.setVisibility(View.GONE);
    }

    public static void showHeatMapLegend(RelativeLayout heatmapLegend, FloormapApp2 fApp,
                                         TextView scale_txt, TextView dpi_txt, TextView radius_txt,
                                         TextView minColor_txt, TextView maxColor_txt) {
        Float scale = fApp.getScale();
        Integer imgDPI = fApp.getDpi();
        Float realRadius = fApp.getRadius();
        int minColor = fApp.getMinColor();
        int maxColor = fApp.getMaxColor();
        //Show heat map legend
        if (scale != null && imgDPI != null && realRadius != null) {
            scale_txt.setText(""+scale);
            dpi_txt.setText(""+imgDPI);
            radius_txt.setText(realRadius+"m");
        }
        else {
            // These placeholders and the 200 px radius mirror the fallback chosen in
            // configureHeatMap.
            scale_txt.setText("//");
            dpi_txt.setText("//");
            radius_txt.setText("200.0px");
        }
        // Only the red, green and blue channels are shown; alpha is not.
        minColor_txt.setText("R-"+Color.red(minColor)+", G-"+Color.green(minColor)+", B-"+Color.blue(minColor));
        maxColor_txt.setText("R-"+Color.red(maxColor)+", G-"+Color.green(maxColor)+", B-"+Color.blue(maxColor));
        heatmapLegend.setVisibility(View.VISIBLE);
    }

    /**
     * realDistance / mapScale gives a length in centimetres on the source image. The cm factor
     * rescales it by how large the image is actually drawn, and screenDpi / 2.54 turns centimetres
     * into screen pixels. Only widths are used for the ratio.
     */
    public static float realDistanceToScreenPx(float realDistance, float mapScale, float imgDpi,
                                               FloorplanImage planView) {
        int[] imgRealSize = planView.getImgRealSize();
        Log.d("realDisToScreenPxs","img real width = "+imgRealSize[0]+",img real height = "+imgRealSize[1]);
        int[] imgDrawSize = planView.getImgDisplaySize();
        Log.d("realDisToScreenPxs","img draw width = "+imgDrawSize[0]+",img draw height = "+imgDrawSize[1]);
        int screenDpi = MyApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;

        // An int divided by a float, so fractional inches are kept.
        double realVal1 = imgRealSize[0]/imgDpi;
        double screenVal1 = (double) imgDrawSize[0]/screenDpi;
        // The 2.54 factors cancel, leaving drawn inches over source inches. Example: 1000 px at
        // 100 dpi is 10 in, and 1270 px drawn at 254 screen dpi is 5 in, giving 0.5. With
        // realDistance 2 and mapScale 0.5, the result is 4 × 0.5 × 100 = 200 px.
        double cm = 1.0/((realVal1*2.54)/(screenVal1*2.54));
        Log.d("realDisToScreenPxs", "screen dpi = "+screenDpi+",img dpi = "+imgDpi+",cm = "+cm);
        float pxInScreen = (float)((realDistance / mapScale) * cm * (screenDpi / 2.54));
        Log.d("realDisToScreenPxs","pxInScreen = "+pxInScreen);
        return pxInScreen;
    }

    public static boolean needQueryUntil(Context context, String endDate, String endTime) {
        String endDT = endDate +" "+endTime;
        // Dividing by 1000 and then 60 gives whole minutes, matching the unit needQueryFromGateway
        // compares.
        long endMins = CommonUtils.parseToMillis(endDT, "yyyy-MM-dd HH:mm")/1000/60;
        return needQueryFromGateway(context, endMins);
    }

    public static boolean needQueryFromGateway(Context context, long endMins) {
        SharedPreferences spf = SyncPrefs.getSensorTriggersPrefs(context);
        // The stored value is in seconds, so it is divided by 60 to match endMins.
        long lastSyncMins = spf.getLong(ChannelHolder.lastSyncSecsKey, 0)/60;
        Log.d("HeatMapBlock", "needQueryFromGateway: lastSyncMins = " + lastSyncMins + ",endMins = " + endMins);
        // True when the end lies 10 or more minutes after the last sync. Example: with a sync at
        // 12:00, an end of 12:09 gives 9 and false, while 12:10 gives true. With no stored sync
        // time the value is 0, so nearly any end time asks for a query.
        return (endMins - lastSyncMins) >= 10;
    }

    public static void queryTriggersUntil(Context context, String endDate, String endTime, int transactionId) {
        String endDT = endDate +" "+endTime;
        // In seconds, the same unit as the stored last sync time used as the request start.
        long endSecs = CommonUtils.parseToMillis(endDT, "yyyy-MM-dd HH:mm")/1000;
        queryTriggersFromGateway(context, endSecs, transactionId);
    }

    public static void queryTriggersFromGateway(Context context, long endSecs, int transactionId) {
        SharedPreferences spf = SyncPrefs.getSensorTriggersPrefs(context);
        // The request runs from the last sync time to endSecs; with no stored value it starts at
        // epoch second 0.
        long startSecs = spf.getLong(ChannelHolder.lastSyncSecsKey, 0);
        FileDownloadManager.getInstance().requestSensorData(startSecs, endSecs, transactionId);
    }

    /**
     * Returns at once. Parsing and saving happen on an ImportTriggersTask thread, which reports
     * back through FloormapScreen.refreshHandler.
     */
    public static void importTriggersFromFile(Context context, String filePath, int transId) {
        new Thread(new ImportTriggersTask(context, filePath, transId)).start();
    }

    /**
     * Each line is tab-separated: field 0 is skipped, then come address, endpoint id, count, start
     * seconds and end seconds. Any fields after the sixth are ignored.
     */
    public static List<OccupancySensorTriggersStore.SensorTrigger> readTriggersFromFile(
            Context context, String filePath) {
        List<OccupancySensorTriggersStore.SensorTrigger> triggers = new ArrayList<>();
        File file = null;
        BufferedReader reader = null;
        try {
            file = new File(filePath);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(isr);
            String lineStr = "";
            while ((lineStr = reader.readLine()) != null) {
                Log.d("HeatMapBlock", "line str = " + lineStr);
                String[] strs = lineStr.split("\t");
                // Lines with fewer than six fields, including blank lines, are skipped.
                if (strs.length < 6) continue;
                String macaddr = strs[1];
                int epId = Integer.valueOf(strs[2]);
                int count = Integer.valueOf(strs[3]);
                long startSecs = Long.valueOf(strs[4]);
                long endSecs = Long.valueOf(strs[5]);
                triggers.add(new OccupancySensorTriggersStore.SensorTrigger(macaddr, epId, count,
                        startSecs, endSecs));
            }
        } catch (IOException e) {
            // On a read error the triggers parsed so far are returned, and a missing file gives an
            // empty list.
            e.printStackTrace();
        }
        return triggers;
    }

    /**
     * For each date that CommonUtils.getDateRange returns, the same daily time window is summed
     * and added to the total. So 08:00–09:00 over three dates adds three one-hour windows.
     */
    public static int countTriggers(Context context, String macaddr, int epId,
                                    String startDate, String endDate, String startTime, String endTime) {
        int counts = 0;
        // Times must be "HH:mm". The slot index reduces to startHour*6 + startMin/10, so 08:25
        // falls in slot 50, which covers 08:20–08:29.
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int startMin = Integer.valueOf(startTime.split(":")[1]);
        int startMins = (startHour * 60) + startMin;
        int endHour = Integer.valueOf(endTime.split(":")[0]);
        int endMin = Integer.valueOf(endTime.split(":")[1]);
        int endMins = (endHour * 60) + endMin;
        // Index of the 10-minute slot holding the start time, and number of slots to sum
        int startTIndex = startHour * 6 + (startMin/10+1) - 1;
        // Slot count is inclusive of the slots holding both ends. Example: 08:25 to 09:05 covers
        // the slots from 08:20 to 09:00, 5 slots. The index can run past the daily array if the
        // range crosses the end of the day.
        int TNumber = (endHour * 6 + endMin/10) - startTIndex + 1;
        Date startD = CommonUtils.parseDate(startDate, "yyyy-MM-dd");
        Date endD = CommonUtils.parseDate(endDate, "yyyy-MM-dd");
        List<Date> dRange = CommonUtils.getDateRange(startD, endD);
        GregorianCalendar calendar = new GregorianCalendar();
        for (Date d : dRange) {
            calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int[] data = OccupancySensorTriggersStore.getInstance(context).getDailyCounts(
                    macaddr, epId, year, month, day);
            //Sum the slot counts of this day within the time range
            int _counts = 0;
            // A null array means the store has no counts for that day, which adds nothing.
            if (data != null) {
                for (int i=0;i<TNumber;i++) {
                    // Within one day, slots are indexed hour*6 + minute/10, running from 0 to 143.
                    _counts += data[startTIndex+i];
                    Log.d("computeCounts","i="+i+",count="+data[startTIndex+i]+",dailyCounts="+_counts);
                }
            }
            counts += _counts;
        }
        return counts;
    }

    public static void showExportAlert(final Context context, final int action,
                                        final String startDate,final String endDate,
                                        final String startTime,final String endTime) {
        // Only shows the confirmation. The export starts when the dialog fires its
        // ExportAlertListener, which carries the action code and the range captured here.
        AlertDialog2 alert = new AlertDialog2(context, context.getResources()
                .getString(R.string.action_alert), String.format(context.getResources()
                .getString(R.string.data_exported_alert), ".csv", "/Acme/Sensor " +
                "data/sensor data/"));
        alert.setActionListener(new ExportAlertListener(action, context, startDate, endDate, startTime, endTime));
        alert.show();
    }
}
