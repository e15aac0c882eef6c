/*
 * A background thread reads every row stored for the current gateway in the power table, writes
 * the rows as a CSV file named by the current time, then posts the result with the file name to
 * the dashboard handler. The database helper is opened for each export and closed when the export
 * ends.
 */
package core.control.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.mainClas.MainFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Exports the gateway's stored power consumption to a CSV file in the folder the export alert
 * names, off the UI thread, and tells the dashboard the file name: 59 when written, 60 when not.
 */
public class RefreshHelper {
    /**
     * Resolved once when the class loads, from the external storage root.
     */
    public static final String powerExportDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Veltora/Power consumption/pm data/";

    public static void refresh(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp makes each export a new file rather than overwriting
                // the last.
                String fileName = "power_consumption_" + System.currentTimeMillis() + ".csv";
                boolean success = export(activity, powerExportDir + fileName);
                // If the dashboard has not set its handler, the result is dropped and nobody is
                // told.
                Handler handler = MainFragment.messageHandler;
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = success ? 59 : 60;
                    msg.obj = fileName;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static boolean export(Activity activity, String path) {
        SmartHomeDbHelper helper = new SmartHomeDbHelper(activity, SmartHomeDbHelper.powerTableName);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The folder is made before the writer opens, since FileWriter fails on a missing folder;
        // a failure here shows up as an IOException and so as 60.
        new File(powerExportDir).mkdirs();
        // Writer and cursor both close when the block ends, even on failure.
        try (FileWriter writer = new FileWriter(path);
             Cursor cursor = db.query(SmartHomeDbHelper.powerTableName, null, SmartHomeDbHelper.gatewayIdColumn + "=?",
                     new String[]{DeviceStore.getInstance().getGatewayId()}, null, null, null)) {
            writer.write(String.join(",", cursor.getColumnNames()) + "\n");
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns are joined by commas with none before the first: values a, b, c give
                    // "a,b,c"; a null value is written as "null".
                    row.append(i == 0 ? "" : ",").append(cursor.getString(i));
                }
                writer.write(row + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            helper.close();
        }
    }
}
