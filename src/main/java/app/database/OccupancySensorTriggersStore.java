/*
 * Stores occupancy-sensor trigger counts as one row per sensor address, endpoint and calendar day,
 * with one count column per ten-minute slot of that day. saveTriggers places each incoming trigger
 * into its day row and slot column inside a single transaction. It also records the latest trigger
 * start time in shared preferences for later syncs. The read methods turn rows back into
 * DailyTriggers objects, for one day, for all days, or for a date range. A single writable
 * database, opened when the singleton is created, is shared by every method.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.device.store.ChannelHolder;
import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.utils.SyncPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OccupancySensorTriggersStore {

    /**
     * Shared helper instance from OccupancySensorDbHelper.getInstance.
     */
    private OccupancySensorDbHelper triggerHelper;

    /**
     * Opened once in the constructor and kept open for the life of the singleton. No method here
     * closes it.
     */
    private SQLiteDatabase database;

    private static OccupancySensorTriggersStore instance = null;

    /**
     * Synchronized so that concurrent first calls build only one store. ctx matters only on that
     * first call.
     */
    public synchronized static OccupancySensorTriggersStore getInstance(Context ctx) {

        if (instance == null) {
            instance = new OccupancySensorTriggersStore(ctx);
        }

        return instance;
    }

    private OccupancySensorTriggersStore(Context ctx) {
        triggerHelper = OccupancySensorDbHelper.getInstance(ctx);
        database = triggerHelper.getWritableDatabase();
    }

    /**
     * Writes each trigger's count into its day row and slot column, then saves the newest slot
     * start seen as the sync mark.
     */
    public void saveTriggers(List<SensorTrigger> datas) {

        Date date = new Date();
        GregorianCalendar calendar = new GregorianCalendar();

        // Sync mark from earlier runs, defaulting to 0. It is only ever raised below.
        SharedPreferences spf = SyncPrefs.getSensorTriggersPrefs(MyApplication.getAppContext());
        long lastSyncSecs = spf.getLong(ChannelHolder.lastSyncSecsKey, 0L);

        // All inserts and updates for the batch commit together at setTransactionSuccessful.
        database.beginTransaction();

        for (SensorTrigger data : datas) {

            String macaddr = data.getMacAddr();
            int epId = data.getEpId();
            int count = data.getCount();
            // Integer math truncates the start to a whole minute before converting to millis. For
            // example, 1000 s becomes 16 × 60 = 960 s, which is 960000 ms.
            long timeMillis = data.getStartUtcSecs() / 60 * 60 * 1000;
            // Keeps the largest truncated start in seconds. A trigger at 1000 s raises a mark of
            // 900 to 960.
            if (data.getStartUtcSecs() / 60 * 60 > lastSyncSecs) {
                lastSyncSecs = data.getStartUtcSecs() / 60 * 60;
            }

            // One Date and calendar are reused across the loop. Fields come out in the device's
            // default time zone.
            date.setTime(timeMillis);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to store 1–12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // The slot index below works out to hour*6 + mins/10. For example, 14:37 gives 84 + 3
            // = 87, and 00:05 gives 0.
            int mins = calendar.get(Calendar.MINUTE);
            // 10-minute slot of the day
            int index = hour * 6 + (mins / 10 + 1) - 1;

            // A day row is identified by address, endpoint, year, month and day.
            String where = "mac_addr=? and ep_id=? and year=? and month=? and day=?";
            String[] args = {macaddr, "" + epId, "" + year, "" + month, "" + day};
            Cursor c1 = database.query("OccupancySensorTriggers", null, where, args, null, null,
                            null);
            // Existing day: the slot column is overwritten with this count, not added to it.
            if (c1.moveToNext()) {
                // update
                ContentValues cv = new ContentValues();
                cv.put(OccupancySensorDbHelper.timeSlotColumns[index], count);
                database.update("OccupancySensorTriggers", cv, where, args);
            } else {
                // insert
                ContentValues cv = new ContentValues();
                // New day: the row gets its key and this one slot. The other slots are left to the
                // table's defaults.
                cv.put("mac_addr", macaddr);
                cv.put("ep_id", epId);
                cv.put("year", year);
                cv.put("month", month);
                cv.put("day", day);
                cv.put(OccupancySensorDbHelper.timeSlotColumns[index], count);
                database.insert("OccupancySensorTriggers", null, cv);
            }
            c1.close();
        }

        // The sync mark is written only after the transaction ends, so it follows the stored rows.
        database.setTransactionSuccessful();
        database.endTransaction();

        Log.d("SensorTriggersDB", "lastSyncSecs = " + lastSyncSecs);

        SharedPreferences.Editor editor = spf.edit();
        editor.putLong(ChannelHolder.lastSyncSecsKey, lastSyncSecs);
        editor.apply();
    }

    /**
     * Returns the slot counts for one sensor day, in timeSlotColumns order, or null when that day
     * has no row.
     */
    public int[] getDailyCounts(String macaddr, int epId, int year, int month, int day) {

        int[] counts = new int[OccupancySensorDbHelper.timeSlotColumns.length];

        String where = "mac_addr=? and ep_id=? and year=? and month=? and day=?";
        String[] args = {macaddr, "" + epId, "" + year, "" + month, "" + day};
        Cursor c1 = database.query("OccupancySensorTriggers", null, where, args, null, null, null);
        if (c1.moveToNext()) {
            for (int i = 0; i < counts.length; i++) {
                counts[i] = c1.getInt(c1.getColumnIndex(OccupancySensorDbHelper.timeSlotColumns[i]));
            }
            c1.close();
            return counts;
        }

        c1.close();
        return null;
    }

    /**
     * Reads every stored day as a DailyTriggers, grouped by sensor and then ordered by date.
     */
    public List<DailyTriggers> getAllTriggers() {
        List<DailyTriggers> datas = new ArrayList<>();

        String orderBy = "mac_addr,ep_id,year,month,day";
        Cursor c = database.query("OccupancySensorTriggers", null, null, null, null, null, orderBy);
        while (c.moveToNext()) {
            DailyTriggers data = new DailyTriggers();
            data.setMacAddr(c.getString(c.getColumnIndex("mac_addr")));
            data.setEpId(c.getInt(c.getColumnIndex("ep_id")));
            data.setYear(c.getInt(c.getColumnIndex("year")));
            data.setMonth(c.getInt(c.getColumnIndex("month")));
            data.setDay(c.getInt(c.getColumnIndex("day")));
            int[] counts = new int[OccupancySensorDbHelper.timeSlotColumns.length];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = c.getInt(c.getColumnIndex(OccupancySensorDbHelper.timeSlotColumns[i]));
            }
            data.setCounts(counts);
            datas.add(data);
        }

        c.close();
        return datas;
    }

    /**
     * Dates are expected as year-month-day with '-' separators. Fewer than three parts throws an
     * index exception. A day is in the range when its year, month and day, taken in that order, lie
     * between the two dates, so a range may cross a month or year boundary.
     */
    public List<DailyTriggers> getTriggersBetween(String startDate, String endDate) {
        List<DailyTriggers> datas = new ArrayList<>();

        String[] ss = startDate.split("-");
        String startY = ss[0];
        String startM = ss[1];
        String startD = ss[2];

        ss = endDate.split("-");
        String endY = ss[0];
        String endM = ss[1];
        String endD = ss[2];

        // Bounds are compared field by field. With a start of year Y, month 12, day 28 and an end
        // of year Y+1, month 1, day 5, a row at Y+1/1/3 passes the first clause through year>Y and
        // the second through the equal year and month with 3<=5.
        String where = "(year>? or year=? and (month>? or month=? and day>=?))"
                + " and (year<? or year=? and (month<? or month=? and day<=?))";
        // Ten arguments, in the same order as the placeholders: year twice and month twice, then
        // day, for the start and then for the end.
        String[] args = {startY, startY, startM, startM, startD, endY, endY, endM, endM, endD};
        String orderBy = "mac_addr,ep_id,year,month,day";
        Cursor c = database.query("OccupancySensorTriggers", null, where, args, null, null, orderBy);
        while (c.moveToNext()) {
            DailyTriggers data = new DailyTriggers();
            data.setMacAddr(c.getString(c.getColumnIndex("mac_addr")));
            data.setEpId(c.getInt(c.getColumnIndex("ep_id")));
            data.setYear(c.getInt(c.getColumnIndex("year")));
            data.setMonth(c.getInt(c.getColumnIndex("month")));
            data.setDay(c.getInt(c.getColumnIndex("day")));
            int[] counts = new int[OccupancySensorDbHelper.timeSlotColumns.length];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = c.getInt(c.getColumnIndex(OccupancySensorDbHelper.timeSlotColumns[i]));
            }
            data.setCounts(counts);
            datas.add(data);
        }

        c.close();
        return datas;
    }

    /**
     * One trigger report: a sensor address, an endpoint, a count and a start and end in UTC
     * seconds. saveTriggers reads only the start, to place the count.
     */
    public static class SensorTrigger {
        private String macAddr;
        private int epId;
        private int count;
        private long startUtcSecs;
        private long endUtcSecs;

        public SensorTrigger(String macaddr, int epId, int count, long startUtcSecs,
                             long endUtcSecs) {
            setMacAddr(macaddr);
            setEpId(epId);
            setCount(count);
            setStartUtcSecs(startUtcSecs);
            setEndUtcSecs(endUtcSecs);
        }

        public void setMacAddr(String macaddr) {
            macAddr = macaddr;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setEpId(int id) {
            epId = id;
        }

        public int getEpId() {
            return epId;
        }

        public void setCount(int countValue) {
            count = countValue;
        }

        public int getCount() {
            return count;
        }

        public void setStartUtcSecs(long secs) {
            startUtcSecs = secs;
        }

        public long getStartUtcSecs() {
            return startUtcSecs;
        }

        public void setEndUtcSecs(long secs) {
            endUtcSecs = secs;
        }
    }

    /**
     * One stored sensor day, as read back by the query methods.
     */
    public static class DailyTriggers {
        private String macAddr;
        private int epId;
        private int year;
        private int month;
        private int day;
        /**
         * One entry per slot column, in timeSlotColumns order. setCounts keeps the array it is
         * given.
         */
        private int[] counts;

        public void setMacAddr(String addr) {
            macAddr = addr;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setEpId(int id) {
            epId = id;
        }

        public int getEpId() {
            return epId;
        }

        public void setYear(int yearValue) {
            year = yearValue;
        }

        public int getYear() {
            return year;
        }

        public void setMonth(int monthValue) {
            month = monthValue;
        }

        public int getMonth() {
            return month;
        }

        public void setDay(int dayValue) {
            day = dayValue;
        }

        public int getDay() {
            return day;
        }

        public void setCounts(int[] countValues) {
            counts = countValues;
        }

        public int[] getCounts() {
            return counts;
        }
    }
}
