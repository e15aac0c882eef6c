/*
 * Stores exception records in SQLite and reads them back, scoping each call to the gateway id that
 * DeviceStore reports at that moment. A single instance opens a writable database through
 * SmartHomeDbHelper, named after exceptionTableName, and holds it in a field for later calls.
 * Reads return records newest first in pages, optionally filtered by level. Writes insert, delete
 * one record or clear a gateway's records, and two counts give the total and the level-0 total.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.device.store.DeviceStore;

import java.util.ArrayList;

public class ExceptionInfoDao {
    private static ExceptionInfoDao instance = null;
    private SmartHomeDbHelper helper = null;
    SQLiteDatabase database = null;

    private ExceptionInfoDao(Context context) {
        helper = new SmartHomeDbHelper(context, SmartHomeDbHelper.exceptionTableName);
        database = helper.getWritableDatabase();
    }

    /**
     * The first call builds the instance with its context; later calls return that same instance
     * whatever context they pass.
     */
    public static ExceptionInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new ExceptionInfoDao(context);
        }

        return instance;
    }

    /**
     * pageIndex counts from 1. Page 3 of size 20 gives offset (3-1)*20 = 40 and the limit string
     * "40,20", returning rows 41 to 60 in descending time order. A page past the end yields an
     * empty list.
     */
    public ArrayList<ExceptionRecord> getPage(int pageIndex, int pageSize) {
        String gateway = DeviceStore.getInstance().getGatewayId();

        ArrayList<ExceptionRecord> exceptionMsgArrayList = new ArrayList<>();

        int from = (pageIndex - 1) * pageSize;
        int to = pageIndex * pageSize;

        String limitStr = "" + from + "," + pageSize;

        Cursor cursor = database.query(SmartHomeDbHelper.exceptionTableName, new String[]{SmartHomeDbHelper.idColumn,
                        SmartHomeDbHelper.exceptionTimeColumn, SmartHomeDbHelper.exceptionMsgColumn, SmartHomeDbHelper.levelColumn},
                SmartHomeDbHelper.gatewayIdColumn + "=?", new String[]{gateway}, null, null,
                SmartHomeDbHelper.exceptionTimeColumn + " desc", limitStr);
        // The cursor is closed once the rows are read.
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: id, time, message, level.
            exceptionMsgArrayList.add(new ExceptionRecord(cursor.getInt(0), cursor.getLong(1),
                    cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();

        return exceptionMsgArrayList;
    }

    /**
     * Uses the same paging as getPage and also matches levelColumn; the level is bound as a string
     * argument, so 2 becomes "2".
     */
    public ArrayList<ExceptionRecord> getPageByLevel(int pageIndex, int pageSize, int level) {
        String gateway = DeviceStore.getInstance().getGatewayId();

        ArrayList<ExceptionRecord> exceptionMsgArrayList = new ArrayList<>();

        int from = (pageIndex - 1) * pageSize;
        int to = pageIndex * pageSize;

        String limitStr = "" + from + "," + pageSize;
        String selectClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " + SmartHomeDbHelper.levelColumn + "=?";

        Cursor cursor = database.query(SmartHomeDbHelper.exceptionTableName, new String[]{SmartHomeDbHelper.idColumn,
                        SmartHomeDbHelper.exceptionTimeColumn, SmartHomeDbHelper.exceptionMsgColumn, SmartHomeDbHelper.levelColumn},
                selectClause, new String[]{gateway, level + ""}, null, null,
                SmartHomeDbHelper.exceptionTimeColumn + " desc", limitStr);
        while (cursor.moveToNext()) {
            exceptionMsgArrayList.add(new ExceptionRecord(cursor.getInt(0), cursor.getLong(1),
                    cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();

        return exceptionMsgArrayList;
    }

    /**
     * The id column is left out so SQLite assigns the next autoincrement key, and the record is
     * tagged with the current gateway id.
     */
    public void insert(long time, String expMsg, int level) {
        String gateway = DeviceStore.getInstance().getGatewayId();

        ContentValues contentValues = new ContentValues();

        contentValues.put(SmartHomeDbHelper.gatewayIdColumn, gateway);
        contentValues.put(SmartHomeDbHelper.exceptionTimeColumn, time);
        contentValues.put(SmartHomeDbHelper.exceptionMsgColumn, expMsg);
        contentValues.put(SmartHomeDbHelper.levelColumn, level);

        database.insert(SmartHomeDbHelper.exceptionTableName, null, contentValues);
    }

    /**
     * Because it matches the gateway id as well as the key, a record belonging to another gateway
     * is never deleted even if its id matches. The number of rows removed is only logged.
     */
    public void deleteById(int id) {
        String gateway = DeviceStore.getInstance().getGatewayId();
        String whereClauses = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " + SmartHomeDbHelper.idColumn + "=? ";
        String[] whereArgs = new String[]{gateway, "" + id};
        int ret = database.delete(SmartHomeDbHelper.exceptionTableName, whereClauses, whereArgs);
        Log.v("db delete ret " + ret, "db delete");
    }

    /**
     * Removes every record of the current gateway and leaves other gateways' records in place.
     */
    public void deleteAll() {
        String gateway = DeviceStore.getInstance().getGatewayId();
        int ret = database.delete(SmartHomeDbHelper.exceptionTableName, SmartHomeDbHelper.gatewayIdColumn + "=?", new String[]{gateway});
        Log.v("db delete2 ret " + ret, "db delete");
    }

    public long countAll() {
        String gateway = DeviceStore.getInstance().getGatewayId();
        String sql = "select count(*) from " + SmartHomeDbHelper.exceptionTableName + " where " + SmartHomeDbHelper.gatewayIdColumn + " = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{gateway});
        // count(*) always yields exactly one row, so moveToFirst succeeds even when nothing
        // matches, and the count is then 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public long countLevelZero() {
        String gateway = DeviceStore.getInstance().getGatewayId();
        String sql = "select count(*) from " + SmartHomeDbHelper.exceptionTableName + " where " + SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " + SmartHomeDbHelper.levelColumn + " = ?";
        // Same as countAll, with the level bound as "0".
        Cursor cursor = database.rawQuery(sql, new String[]{gateway, 0 + ""});
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    /**
     * Plain holder for one row, filled by the page methods from a cursor row in the order id,
     * time, message, level.
     */
    public static class ExceptionRecord {
        public int id;
        public long time;
        public String message;
        public int level;

        public ExceptionRecord(int id, long time, String message, int level) {
            this.id = id;
            this.time = time;
            this.message = message;
            this.level = level;
        }
    }
}
