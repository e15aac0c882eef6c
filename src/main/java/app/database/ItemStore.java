/*
 * Keeps per-item settings in one SQLite table, with each row keyed by the current gateway id, an
 * item id and an item type. The settings are a creation time, a recent-use time, icon path and
 * type, a description and a colour-mode value. Every call reads the gateway id from the
 * DeviceStore singleton, so rows are scoped to whichever gateway is current at that moment. Each
 * setter first probes for the key. It updates only its own columns when the row exists, and
 * otherwise inserts a new row holding the key plus those columns. Every method opens the database
 * through the shared helper and closes it again before returning.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.device.store.DeviceStore;

public class ItemStore {

    /**
     * Helper bound to groupTableName. No database handle is held between calls; each method gets
     * and closes its own.
     */
    private SmartHomeDbHelper dbHelper;

    /**
     * Lazily built by getInstance. The Context passed on the first call is the one the helper
     * keeps.
     */
    private static ItemStore instance = null;

    private ItemStore(Context ctx) {
        dbHelper = new SmartHomeDbHelper(ctx, SmartHomeDbHelper.groupTableName);
    }

    /**
     * Returns the shared store. ctx is used only when the instance is first created, and later
     * contexts are ignored.
     */
    public static ItemStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new ItemStore(ctx);
        }

        return instance;
    }

    /**
     * Reads one of the two stored times for the item under the current gateway, or 0 when no row
     * matches.
     */
    public long getItemTime(String id, int itemType, int timeType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        String[] columns = {
                SmartHomeDbHelper.gatewayIdColumn,
                SmartHomeDbHelper.myIdColumn,
                SmartHomeDbHelper.itemTypeColumn,
                SmartHomeDbHelper.createTimeColumn,
                SmartHomeDbHelper.useRecentColumn
        };

        // Same three-part key (gateway id, item id, item type) used by every method here, so all
        // settings of one item share a single row.
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        // Selection arguments must be strings, so the int type is turned into text, e.g. 5 becomes
        // "5".
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = dbr.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs,
                null, null, null);
        // Stays 0 if no row matches. If several rows matched, the loop would keep the value from
        // the last one.
        long itemTime = 0;
        while (c.moveToNext()) {
            // timeType equal to typeOne reads the creation time column; any other value reads the
            // recent-use column.
            if (timeType == SmartHomeDbHelper.typeOne)
                itemTime = c.getLong(c.getColumnIndex(SmartHomeDbHelper.createTimeColumn));
            else
                itemTime = c.getLong(c.getColumnIndex(SmartHomeDbHelper.useRecentColumn));
        }
        c.close();
        dbr.close();

        return itemTime;
    }

    /**
     * The item's stored creation time. An item seen for the first time gets the current time,
     * which is stored.
     */
    public long getCreateTime(String id, int itemType) {
        long time = getItemTime(id, itemType, SmartHomeDbHelper.typeOne);
        // A result of 0 is taken as "never recorded". The current time is saved so that later
        // calls return that same first-seen value instead of a new one.
        if (time == 0) {
            time = System.currentTimeMillis();
            setItemTime(id, itemType, SmartHomeDbHelper.typeOne, time);
        }
        return time;
    }

    /**
     * Writes one of the two time columns for the item. timeType works as in getItemTime, with
     * typeOne selecting the creation time and anything else the recent-use time.
     */
    public void setItemTime(String id, int itemType, int timeType, long time) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id , "" + itemType};
        // Existence probe only, so it fetches just the id column.
        Cursor c = dbr.query(SmartHomeDbHelper.groupTableName,
                new String[]{SmartHomeDbHelper.myIdColumn},
                whereClause, whereArgs, null, null, null);
        // Row exists: only the chosen time column changes, and the icon, description and the other
        // time are left as they were.
        if (c.moveToNext()) {
            ContentValues cv = new ContentValues();
            if (timeType == SmartHomeDbHelper.typeOne)
                cv.put(SmartHomeDbHelper.createTimeColumn, time);
            else
                cv.put(SmartHomeDbHelper.useRecentColumn, time);

            String whereClause2 = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.itemTypeColumn + "=?";
            String[] whereArgs2 = {gatewayId, id, "" + itemType};
            db.update(SmartHomeDbHelper.groupTableName, cv, whereClause2, whereArgs2);
        } else {
            // No row yet: a new row is made from the key and the one time. Its other columns stay
            // unset until their own setters run, which is why getDescription has to cope with a
            // null.
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.gatewayIdColumn, gatewayId);
            cv.put(SmartHomeDbHelper.myIdColumn, id);
            cv.put(SmartHomeDbHelper.itemTypeColumn, itemType);
            if (timeType == SmartHomeDbHelper.typeOne)
                cv.put(SmartHomeDbHelper.createTimeColumn, time);
            else
                cv.put(SmartHomeDbHelper.useRecentColumn, time);
            db.insert(SmartHomeDbHelper.groupTableName, null, cv);
        }

        // Cursor is closed before the two database handles it was read through.
        c.close();
        dbr.close();
        db.close();
    }

    /**
     * Returns the stored icon path (in name) and icon type (in code), or null when the item has no
     * row.
     */
    public DeviceStore.NameCode getIconInfo(String id, int itemType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {
                SmartHomeDbHelper.myIdColumn,
                SmartHomeDbHelper.itemTypeColumn,
                SmartHomeDbHelper.iconPathColumn,
                SmartHomeDbHelper.iconTypeColumn
        };

        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = db.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs, null,
                null, null);

        // Only the first matching row is read.
        if (c.moveToNext()) {
            DeviceStore.NameCode iconPathAndType = new DeviceStore.NameCode();
            iconPathAndType.name = c.getString(c.getColumnIndex(SmartHomeDbHelper.iconPathColumn));
            iconPathAndType.code = c.getInt(c.getColumnIndex(SmartHomeDbHelper.iconTypeColumn));

            // This path returns early, after closing the cursor.
            c.close();
            db.close();
            return iconPathAndType;
        }

        c.close();
        db.close();

        return null;
    }

    /**
     * Stores both icon fields under the same update-or-insert scheme as setItemTime.
     * iconPathAndType is dereferenced in both branches, so it must not be null.
     */
    public void setIconInfo(String id, int itemType, DeviceStore.NameCode iconPathAndType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {SmartHomeDbHelper.myIdColumn};

        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn+ "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = dbr.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs,
                null, null, null);
        if (c.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.iconPathColumn, iconPathAndType.name);
            cv.put(SmartHomeDbHelper.iconTypeColumn, iconPathAndType.code);
            String whereClause2 = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.itemTypeColumn + "=?";
            String[] whereArgs2 = {gatewayId, id, "" + itemType};
            // ret is the number of rows the update changed, which is normally 1 for an existing
            // key.
            int ret = db.update(SmartHomeDbHelper.groupTableName, cv, whereClause2, whereArgs2);
            Log.v("db update ret = " + ret, "item time db2");
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.gatewayIdColumn, gatewayId);
            cv.put(SmartHomeDbHelper.myIdColumn, id);
            cv.put(SmartHomeDbHelper.itemTypeColumn, itemType);
            cv.put(SmartHomeDbHelper.iconPathColumn, iconPathAndType.name);
            cv.put(SmartHomeDbHelper.iconTypeColumn, iconPathAndType.code);
            db.insert(SmartHomeDbHelper.groupTableName, null, cv);
        }

        c.close();
        dbr.close();
        db.close();
    }

    /**
     * Returns an empty string when no row matches or the row holds none (one made by an icon or a
     * time).
     */
    public String getDescription(String id, int itemType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {
                SmartHomeDbHelper.myIdColumn,
                SmartHomeDbHelper.itemTypeColumn,
                SmartHomeDbHelper.descriptionColumn
        };
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = db.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs, null,
                null, null);
        String description = "";
        // Last matching row wins. A row with an unset description yields null here, which the
        // return maps to an empty string.
        while (c.moveToNext()) {
            description = c.getString(c.getColumnIndex(SmartHomeDbHelper.descriptionColumn));
        }

        c.close();
        db.close();

        return description == null ? "" : description;
    }

    /**
     * Same update-or-insert scheme as setItemTime, applied to the description column alone.
     */
    public void setDescription(String id, int itemType, String description) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {SmartHomeDbHelper.myIdColumn};
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = dbr.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs,
                null, null, null);
        if (c.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.descriptionColumn, description);
            String whereClause2 = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.itemTypeColumn + "=?";
            String[] whereArgs2 = {gatewayId, id, "" + itemType};
            db.update(SmartHomeDbHelper.groupTableName, cv, whereClause2, whereArgs2);
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.gatewayIdColumn, gatewayId);
            cv.put(SmartHomeDbHelper.myIdColumn, id);
            cv.put(SmartHomeDbHelper.itemTypeColumn, itemType);
            cv.put(SmartHomeDbHelper.descriptionColumn, description);
            db.insert(SmartHomeDbHelper.groupTableName, null, cv);
        }

        c.close();
        dbr.close();
        db.close();
    }

    /**
     * Removes every row with this key under the current gateway, dropping all of the item's
     * settings at once. A key with no rows changes nothing.
     */
    public void deleteItem(String id, int itemType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        db.delete(SmartHomeDbHelper.groupTableName, whereClause, whereArgs);
        db.close();
    }

    /**
     * Returns levelOne when the item has no row. Otherwise it returns the stored value of the last
     * matching row.
     */
    public int getRgbOrTemperature(String id, int itemType) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {
                SmartHomeDbHelper.myIdColumn,
                SmartHomeDbHelper.itemTypeColumn,
                SmartHomeDbHelper.useRgbOrTemperatureColumn
        };
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = db.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs, null,
                null, null);
        int rgbOrTemperature = SmartHomeDbHelper.levelOne;
        while (c.moveToNext()) {
            rgbOrTemperature = c.getInt(c.getColumnIndex(
                    SmartHomeDbHelper.useRgbOrTemperatureColumn));
        }

        c.close();
        db.close();

        return rgbOrTemperature;
    }

    /**
     * Same update-or-insert scheme as setItemTime, applied to the colour-mode column alone.
     */
    public void setRgbOrTemperature(String id, int itemType, int rgbOrTemperature) {
        String gatewayId = DeviceStore.getInstance().getGatewayId();

        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {SmartHomeDbHelper.myIdColumn};
        String whereClause = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                             SmartHomeDbHelper.itemTypeColumn + "=?";
        String[] whereArgs = {gatewayId, id, "" + itemType};
        Cursor c = dbr.query(SmartHomeDbHelper.groupTableName, columns, whereClause, whereArgs,
                null, null, null);
        if (c.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.useRgbOrTemperatureColumn, rgbOrTemperature);
            String whereClause2 = SmartHomeDbHelper.gatewayIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.myIdColumn + "=?" + " and " +
                                  SmartHomeDbHelper.itemTypeColumn + "=?";
            String[] whereArgs2 = {gatewayId, id, "" + itemType};
            db.update(SmartHomeDbHelper.groupTableName, cv, whereClause2, whereArgs2);
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SmartHomeDbHelper.gatewayIdColumn, gatewayId);
            cv.put(SmartHomeDbHelper.myIdColumn, id);
            cv.put(SmartHomeDbHelper.itemTypeColumn, itemType);
            cv.put(SmartHomeDbHelper.useRgbOrTemperatureColumn, rgbOrTemperature);
            db.insert(SmartHomeDbHelper.groupTableName, null, cv);
        }

        c.close();
        dbr.close();
        db.close();
    }
}
