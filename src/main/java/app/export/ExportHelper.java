/*
 * Builds CSV text from the store's per-day count records on a background thread. exportAll takes
 * every stored day and every slot of the day, and exportRange takes the chosen dates and the slots
 * between two clock times. Both end in write, which emits a header of slot start times, then one
 * row per DailyTriggers record, and posts the outcome to MainActivity's handler.
 */
package app.export;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.database.OccupancySensorTriggersStore;

import com.evleren.SmartHome.mainClas.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes the stored occupancy-sensor counts to a CSV file in the folder the export alert names:
 * one row a sensor endpoint and day, one column a 10-minute slot. The work runs on its own thread;
 * the main screen is then sent message 59 (written) or 60 (failed) with the file name.
 */
public class ExportHelper {
    public static final String exportDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Acme/Sensor data/sensor data/";

    public static void exportAll(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Slots 0 to 143 span the whole day, since 24 hours hold 144 slots of 10 minutes.
                write("sensor data all.csv", OccupancySensorTriggersStore.getInstance(context).getAllTriggers(),
                        0, 143);
            }
        }).start();
    }

    /**
     * Days from startDate to endDate ("yyyy-MM-dd"), slots from startTime to endTime ("HH:mm").
     */
    public static void exportRange(final Context context, final String startDate, final String endDate,
                                   final String startTime, final String endTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Colons are dropped from the times in the file name, so 08:30 appears there as
                // 0830.
                write("sensor data " + startDate + " " + startTime.replace(":", "") + " - " + endDate + " "
                                + endTime.replace(":", "") + ".csv",
                        OccupancySensorTriggersStore.getInstance(context).getTriggersBetween(startDate, endDate),
                        slotOf(startTime), slotOf(endTime));
            }
        }).start();
    }

    /**
     * Maps "HH:mm" to a 10-minute slot, rounding minutes down: "07:45" gives 7*6 + 45/10 = 42 + 4
     * = 46. A part that doesn't parse throws NumberFormatException on the worker thread, before
     * write runs, so no file is made and no message is sent.
     */
    private static int slotOf(String time) {
        String[] parts = time.split(":");
        return Integer.valueOf(parts[0]) * 6 + Integer.valueOf(parts[1]) / 10;
    }

    private static void write(String fileName, List<OccupancySensorTriggersStore.DailyTriggers> days,
                              int firstSlot, int lastSlot) {
        Message message = new Message();
        message.obj = fileName;
        try {
            new File(exportDir).mkdirs();
            FileWriter writer = new FileWriter(exportDir + fileName);
            StringBuilder line = new StringBuilder("mac,endpoint,date");
            for (int slot = firstSlot; slot <= lastSlot; slot++) {
                // Each column is labelled with its slot's start time: slot 46 gives 46/6 = 7 and
                // 46%6*10 = 40, which prints as 07:40.
                line.append(String.format(",%02d:%02d", slot / 6, slot % 6 * 10));
            }
            writer.write(line.append("\n").toString());
            for (OccupancySensorTriggersStore.DailyTriggers day : days) {
                line = new StringBuilder(day.getMacAddr() + "," + day.getEpId() + ","
                        + String.format("%04d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay()));
                for (int slot = firstSlot; slot <= lastSlot; slot++) {
                    // Each record's counts array must hold at least lastSlot+1 entries, because it
                    // is indexed directly by slot.
                    line.append(",").append(day.getCounts()[slot]);
                }
                writer.write(line.append("\n").toString());
            }
            writer.close();
            // This is set only after the writer has closed without an IOException, so 59 follows a
            // completed write.
            message.what = 59;
        } catch (IOException e) {
            e.printStackTrace();
            message.what = 60;
        }
        // The handler is read when the write ends; when it is null, the outcome is not posted
        // anywhere.
        Handler handler = MainActivity.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
