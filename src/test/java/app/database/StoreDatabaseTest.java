/*
 * Exercises three singletons over the Robolectric application's SQLite database: ItemStore,
 * ExceptionInfoDao and OccupancySensorTriggersStore. ItemStore rows are scoped by the gateway id
 * currently set on DeviceStore, so the test switches that id to show that one gateway's rows are
 * hidden from another. The other two tests write rows and read them back through their paging and
 * date queries.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.device.store.DeviceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own tables on Robolectric's SQLite: what an item keeps per gateway and item type, the
 * exception records read a page at a time, and the sensor triggers found by date.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anItemKeepsItsTimesIconAndDescriptionPerGatewayAndType() {
        // The rows written below belong to gateway gw1.
        DeviceStore.getInstance().setGatewayId("gw1");
        ItemStore items = ItemStore.getInstance(context);
        // The same item id and version keep a separate time for each type: 1000 for typeOne and
        // 2000 for typeTwo.
        items.setItemTime("7", SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeOne, 1000);
        items.setItemTime("7", SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeTwo, 2000);
        items.setIconInfo("7", SmartHomeDbHelper.versionOne, new DeviceStore.NameCode("kitchen", DeviceStore.modeOff));
        items.setDescription("7", SmartHomeDbHelper.versionOne, "Kitchen lights");

        assertEquals(1000, items.getItemTime("7", SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeOne));
        assertEquals(2000, items.getItemTime("7", SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeTwo));
        assertEquals("kitchen", items.getIconInfo("7", SmartHomeDbHelper.versionOne).name);
        assertEquals("Kitchen lights", items.getDescription("7", SmartHomeDbHelper.versionOne));
        // Another item type, or another gateway, holds nothing for the same id.
        assertEquals(0, items.getItemTime("7", SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeOne));
        DeviceStore.getInstance().setGatewayId("gw2");
        // Under gw2, the icon written for gw1 is not found.
        assertNull(items.getIconInfo("7", SmartHomeDbHelper.versionOne));

        DeviceStore.getInstance().setGatewayId("gw1");
        // Deleting the item under gw1 clears its times, icon and description; the description then
        // reads back as an empty string rather than null.
        items.deleteItem("7", SmartHomeDbHelper.versionOne);
        assertEquals(0, items.getItemTime("7", SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeOne));
        assertNull(items.getIconInfo("7", SmartHomeDbHelper.versionOne));
        assertEquals("", items.getDescription("7", SmartHomeDbHelper.versionOne));
    }

    @Test
    public void exceptionRecordsComeAPageAtATimeNewestFirst() {
        DeviceStore.getInstance().setGatewayId("gw1");
        ExceptionInfoDao dao = ExceptionInfoDao.getInstance(context);
        // Starts from an empty table, since the DAO is a singleton over the app's database.
        dao.deleteAll();
        for (int i = 1; i <= 5; i++) {
            // Timestamps run from 1000 to 5000 with level i % 2, so records 2 and 4 have level 0
            // and the others have level 1.
            dao.insert(i * 1000L, "message " + i, i % 2);
        }
        assertEquals(5, dao.countAll());
        assertEquals(2, dao.countLevelZero());
        // Pages are numbered from 1: page 1 of size 2 holds the two newest records, 5 and 4, and
        // page 3 holds only record 1.
        assertEquals(List.of("message 5", "message 4"), messages(dao.getPage(1, 2)));
        assertEquals(List.of("message 1"), messages(dao.getPage(3, 2)));
        // Filtering on level 0 keeps records 4 and 2, newest first.
        assertEquals(List.of("message 4", "message 2"), messages(dao.getPageByLevel(1, 10, 0)));
    }

    @Test
    public void sensorTriggersAreFoundByDateAcrossAMonthOrAYearBoundary() {
        Calendar at = Calendar.getInstance();
        // Clears every field, so only the date and time set below count.
        at.clear();
        List<OccupancySensorTriggersStore.SensorTrigger> triggers = new ArrayList<>();
        // Calendar months run from 0, so {2024, 11, 30} is 30 December 2024 and {2025, 1, 1} is 1
        // February 2025.
        for (int[] day : new int[][]{{2024, 11, 30}, {2024, 11, 31}, {2025, 0, 1}, {2025, 0, 31}, {2025, 1, 1}}) {
            at.set(day[0], day[1], day[2], 12, 0);
            // Each trigger is stored at noon local time, converted from milliseconds to seconds.
            triggers.add(new OccupancySensorTriggersStore.SensorTrigger("boundary", 1, 3, at.getTimeInMillis() / 1000, 0));
        }
        OccupancySensorTriggersStore store = OccupancySensorTriggersStore.getInstance(context);
        store.saveTriggers(triggers);
        // Both bounds are inclusive: the first range returns 31 December and 1 January but not 30
        // December, and the results count months from 1.
        assertEquals(List.of("2024-12-31", "2025-1-1"), days(store.getTriggersBetween("2024-12-31", "2025-01-01")));
        assertEquals(List.of("2025-1-31", "2025-2-1"), days(store.getTriggersBetween("2025-01-31", "2025-02-01")));
    }

    /**
     * Lists the found days as year-month-day without zero padding, keeping only the triggers of
     * MAC boundary so that other rows in the table are ignored.
     */
    private static List<String> days(List<OccupancySensorTriggersStore.DailyTriggers> found) {
        List<String> days = new ArrayList<>();
        for (OccupancySensorTriggersStore.DailyTriggers day : found) {
            if (day.getMacAddr().equals("boundary")) days.add(day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
        }
        return days;
    }

    private static List<String> messages(List<ExceptionInfoDao.ExceptionRecord> records) {
        List<String> messages = new ArrayList<>();
        for (ExceptionInfoDao.ExceptionRecord record : records) {
            messages.add(record.message);
        }
        return messages;
    }
}
