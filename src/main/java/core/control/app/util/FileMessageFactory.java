package core.control.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.command.FileDownloadManager;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.DeviceStatisticsChart;
import com.evleren.SmartHome.mainClas.MainFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Power data files of the gateway: a file holds one line per endpoint and day, tab separated (mac
 * address, endpoint id, year, month, day, then 24 hourly values). Importing stores the lines in the
 * power table, one file at a time and each line in place of what it held for that endpoint and
 * day, and tells the charts (68); a failed download tells them 69. arg1 carries the transaction id
 * of the request.
 */
public class FileMessageFactory {

    /**
     * The file of a period is named by its time: "yyyy-M-d", "yyyy-M" or "yyyy".
     */
    public static boolean hasFile(Context context, int period, String time) {
        return new File(FileDownloadManager.powerDataDir + time).exists();
    }

    public static void saveFile(Context context, int period, String time, int transId) {
        // Returns at once; the import runs on its own thread and reports through the handlers.
        importFile(context, FileDownloadManager.powerDataDir + time, transId);
    }

    public static Message createFailedMessage(int transId) {
        Message msg = new Message();
        msg.what = 69;
        msg.arg1 = transId;
        return msg;
    }

    public static void importFile(final Context context, final String path, final int transId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = readIntoTable(context, path);
                // A handler is null while its screen is not open, and that screen gets nothing.
                for (Handler handler : new Handler[]{MainFragment.messageHandler, ShareHandlers.statisticsHandler,
                        DeviceStatisticsChart.refreshHandler}) {
                    if (handler != null) {
                        // Each handler gets its own Message, since one Message cannot be sent
                        // twice.
                        Message msg = createFailedMessage(transId);
                        if (success) msg.what = 68;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Synchronized so that two imports never interleave their deletes and inserts for the same
     * day.
     */
    private static synchronized boolean readIntoTable(Context context, String path) {
        SmartHomeDbHelper helper = new SmartHomeDbHelper(context, SmartHomeDbHelper.powerTableName);
        SQLiteDatabase db = helper.getWritableDatabase();
        String gatewayId = DeviceStore.getInstance().getGatewayId();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                // A line needs five key fields plus one per hour column; with 24 hour columns that
                // is 29 fields. Shorter lines are skipped, and extra fields are ignored.
                if (fields.length < 5 + SmartHomeDbHelper.hourColumns.length) continue;
                // Deleting before inserting makes a re-imported day replace its row rather than
                // add a second one.
                db.delete(SmartHomeDbHelper.powerTableName, SmartHomeDbHelper.gatewayIdColumn + "=? and "
                        + SmartHomeDbHelper.macAddrColumn + "=? and " + SmartHomeDbHelper.epidColumn + "=? and "
                        + SmartHomeDbHelper.yearColumn + "=? and " + SmartHomeDbHelper.monthColumn + "=? and "
                        + SmartHomeDbHelper.dayColumn + "=?", new String[]{gatewayId, fields[0], fields[1], fields[2], fields[3], fields[4]});
                ContentValues values = new ContentValues();
                values.put(SmartHomeDbHelper.gatewayIdColumn, gatewayId);
                values.put(SmartHomeDbHelper.macAddrColumn, fields[0]);
                // A field that is not a number ends the file and reports 69, but the lines stored
                // before it stay.
                values.put(SmartHomeDbHelper.epidColumn, Integer.parseInt(fields[1]));
                values.put(SmartHomeDbHelper.yearColumn, Integer.parseInt(fields[2]));
                values.put(SmartHomeDbHelper.monthColumn, Integer.parseInt(fields[3]));
                values.put(SmartHomeDbHelper.dayColumn, Integer.parseInt(fields[4]));
                for (int h = 0; h < SmartHomeDbHelper.hourColumns.length; h++) {
                    values.put(SmartHomeDbHelper.hourColumns[h], Float.parseFloat(fields[5 + h]));
                }
                db.insert(SmartHomeDbHelper.powerTableName, null, values);
            }
            return true;
        } catch (IOException | NumberFormatException e) {
            return false;
        } finally {
            helper.close();
        }
    }
}
