/*
 * Creates one SQLite database holding three tables: group creation records, exception records and
 * per-hour power consumption. Table and column names are public statics shared with the classes
 * that query these tables, such as ExceptionInfoDao, and the create statements are built from
 * them. The short constructors default the version to 12. An upgrade from any version below 12
 * drops and recreates all three tables, so their rows are lost.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SmartHomeDbHelper extends SQLiteOpenHelper {
    public static int versionOne = 1;
    public static int versionTwo = 2;
    public static int versionThree = 3;
    public static int versionFour = 4;

    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static String groupTableName = "GroupCreateTime";
    public static String gatewayIdColumn = "gatewayID";
    public static String myIdColumn = "myid";
    public static String itemTypeColumn = "itemType";
    public static String createTimeColumn = "createTime";
    public static String useRecentColumn = "useRecent";
    public static String descriptionColumn = "description";
    public static String iconPathColumn = "iconPath";
    public static String iconTypeColumn = "iconType";
    public static String useRgbOrTemperatureColumn = "useRGBorTemperature";

    //exception table
    public static String exceptionTableName = "ExceptionInfoTable";
    //gatewayIdcolumn
    public static String exceptionMsgColumn = "exceptionMsg";
    /**
     * Holds the long passed to ExceptionInfoDao.insert; the page queries sort on it in descending
     * order.
     */
    public static String exceptionTimeColumn = "exceptionTime";
    public static String idColumn = "_id";//primary key
    public static String levelColumn = "level";

    //power table
    public static String powerTableName = "PowerConsumptionTable";
    //gatewayIdColumn
    public static String macAddrColumn = "macAddr";
    public static String epidColumn = "epid";
    public static String yearColumn = "year";
    public static String monthColumn = "month";
    public static String dayColumn = "day";
    public static String hour0Column = "hour_0";
    public static String hour1Column = "hour_1";
    public static String hour2Column = "hour_2";
    public static String hour3Column = "hour_3";
    public static String hour4Column = "hour_4";
    public static String hour5Column = "hour_5";
    public static String hour6Column = "hour_6";
    public static String hour7Column = "hour_7";
    public static String hour8Column = "hour_8";
    public static String hour9Column = "hour_9";
    public static String hour10Column = "hour_10";
    public static String hour11Column = "hour_11";
    public static String hour12Column = "hour_12";
    public static String hour13Column = "hour_13";
    public static String hour14Column = "hour_14";
    public static String hour15Column = "hour_15";
    public static String hour16Column = "hour_16";
    public static String hour17Column = "hour_17";
    public static String hour18Column = "hour_18";
    public static String hour19Column = "hour_19";
    public static String hour20Column = "hour_20";
    public static String hour21Column = "hour_21";
    public static String hour22Column = "hour_22";
    public static String hour23Column = "hour_23";
    /**
     * hourColumns[h] is the column for hour h, so power for hour 13 is read from hour_13.
     */
    public static String[] hourColumns = {
            hour0Column, hour1Column, hour2Column, hour3Column, hour4Column, hour5Column,
            hour6Column, hour7Column, hour8Column, hour9Column, hour10Column, hour11Column,
            hour12Column, hour13Column, hour14Column, hour15Column, hour16Column, hour17Column,
            hour18Column, hour19Column, hour20Column, hour21Column, hour22Column, hour23Column,
    };

    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;

    /**
     * Each create statement is an instance field, built from the static names when the helper is
     * constructed.
     */
    String groupTableSql = "create table " + groupTableName + "(" +
            gatewayIdColumn + " string, " +
            myIdColumn + " string, " +
            itemTypeColumn + " int, " +
            createTimeColumn + " int, " +
            useRecentColumn + " int, " +
            descriptionColumn + " string, " +
            iconPathColumn + " string," +
            iconTypeColumn + " int," +
            useRgbOrTemperatureColumn + " int) ";


    /**
     * _id is the autoincrement primary key that ExceptionInfoDao deletes by and returns as
     * ExceptionRecord.id; rows are scoped to a gateway by the gatewayID column.
     */
    String exceptionTableSql = "create table " + exceptionTableName + "(" +
            gatewayIdColumn + " string, " +
            idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            exceptionTimeColumn + " int, " +
            exceptionMsgColumn + " string, " +
            levelColumn + " int) ";


    /**
     * Each row holds one day for a gateway, MAC and endpoint, with 24 hourly float columns that
     * default to 0.0.
     */
    String powerTableSql = "create table " + powerTableName + "(" +
            gatewayIdColumn + " string, " +
            macAddrColumn + " string," +
            epidColumn + " int," +
            yearColumn + " int," +
            monthColumn + " int," +
            dayColumn + " int," +
            hour0Column + " float DEFAULT 0.0," +
            hour1Column + " float DEFAULT 0.0," +
            hour2Column + " float DEFAULT 0.0," +
            hour3Column + " float DEFAULT 0.0," +
            hour4Column + " float DEFAULT 0.0," +
            hour5Column + " float DEFAULT 0.0," +
            hour6Column + " float DEFAULT 0.0," +
            hour7Column + " float DEFAULT 0.0," +
            hour8Column + " float DEFAULT 0.0," +
            hour9Column + " float DEFAULT 0.0," +
            hour10Column + " float DEFAULT 0.0," +
            hour11Column + " float DEFAULT 0.0," +
            hour12Column + " float DEFAULT 0.0," +
            hour13Column + " float DEFAULT 0.0," +
            hour14Column + " float DEFAULT 0.0," +
            hour15Column + " float DEFAULT 0.0," +
            hour16Column + " float DEFAULT 0.0," +
            hour17Column + " float DEFAULT 0.0," +
            hour18Column + " float DEFAULT 0.0," +
            hour19Column + " float DEFAULT 0.0," +
            hour20Column + " float DEFAULT 0.0," +
            hour21Column + " float DEFAULT 0.0," +
            hour22Column + " float DEFAULT 0.0," +
            hour23Column + " float DEFAULT 0.0" +
            ")";

    public SmartHomeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Short constructor used by ExceptionInfoDao. It fixes the version at 12, the value onUpgrade
     * compares against.
     */
    public SmartHomeDbHelper(Context context, String name) {
        this(context, name, 12);
    }

    /**
     * Passes a null cursor factory so default cursors are used.
     */
    public SmartHomeDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Runs only for a new database file and creates all three tables together, whatever name the
     * helper was opened with.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(groupTableSql);
        db.execSQL(exceptionTableSql);
        db.execSQL(powerTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("db onupgrade", " db version " + oldVersion);
        // Below 12, every table is dropped and rebuilt from the current statements, so an upgrade
        // from 11 to 12 empties the exception, group and power tables. At 12 or above nothing
        // changes.
        if (oldVersion < 12) {
            //exception table
            db.execSQL("drop table if exists " + exceptionTableName);
            db.execSQL(exceptionTableSql);
            //group table
            db.execSQL("drop table if exists " + groupTableName);
            db.execSQL(groupTableSql);

            //power table
            db.execSQL("drop table if exists " + powerTableName);
            db.execSQL(powerTableSql);
        }
    }
}
