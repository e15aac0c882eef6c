/*
 * Drives DeviceSyncManager and EndpointManager without a network. Each test calls a manager, reads
 * the request it prepared from its params map, and feeds gateway replies straight into
 * MessageDispatcher.dispatch. The replies change the shared DeviceStore singleton, which this
 * class does not clear, so the checks are made against entries the test itself put in. The sync
 * test walks the whole sequence in order: device pages until a short one, then the firmware query,
 * then a failed page.
 */
package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest {
    private final DeviceStore store = DeviceStore.getInstance();

    /**
     * Passes a reply to the dispatcher as gateway text, with the Robolectric application as the
     * context.
     */
    private static void dispatch(JSONObject reply) {
        MessageDispatcher.getInstance().dispatch(RuntimeEnvironment.getApplication(), reply.toString());
    }

    /**
     * One device entry whose key and network address are both id, with a single endpoint 1 named
     * "Lamp <id>" of type 0x101; its endpoint key in the store becomes "<id>-1".
     */
    private static JSONObject device(int id) throws JSONException {
        return new JSONObject().put("devkeyid", id).put("nwkaddr", id).put("eplist", new JSONArray()
                .put(new JSONObject().put("epid", 1).put("epname", "Lamp " + id).put("devicetype", 0x101)));
    }

    @Test
    public void deviceListIsLoadedPageByPageThenTheFirmwareIsAskedFor() throws JSONException {
        // A stale sensor entry that the first page has to clear.
        store.sensorsByKey.put("99", new DeviceStatus());
        DeviceSyncManager sync = DeviceSyncManager.getInstance();
        List<String> pages = new ArrayList<>();
        EventBusManager.getInstance().addListener("test", (success, msg, last) -> pages.add(success + " " + last));
        String[][] offered = new String[1][];
        // Captures the offered firmware list in a one-slot array, because the lambda can only
        // write through a final reference.
        sync.addListener("test", (status, number, firmwares) -> offered[0] = firmwares);

        sync.start();
        assertEquals(0x1010001, sync.params.get("commandid"));
        JSONArray page = new JSONArray();
        for (int i = 1; i <= DeviceSyncManager.PAGE_SIZE; i++) {
            page.put(device(i));
        }
        dispatch(new JSONObject().put("commandid", 0x1020001).put("startid", 0).put("list", page));
        // the first page replaces what the store held, and a full page asks for the next one
        assertFalse(store.sensorsByKey.containsKey("99"));
        // The next request starts after the PAGE_SIZE devices already received.
        assertEquals(DeviceSyncManager.PAGE_SIZE, sync.params.get("startid"));

        // A page with one device is shorter than PAGE_SIZE, so the event listener sees it as the
        // last page ("true true"), and the store ends with the devices of both pages, 21 in all.
        dispatch(new JSONObject().put("commandid", 0x1020001).put("startid", 20).put("list", new JSONArray().put(device(21))));
        assertEquals(Arrays.asList("true false", "true true"), pages);
        assertEquals(21, store.sensorsByKey.size());
        // The device entry lists its endpoints by key, and the endpoint key 21-1 leads to the
        // profile named from epname.
        assertArrayEquals(new String[]{"21-1"}, store.sensorsByKey.get("21").getEndpointIds());
        assertEquals("Lamp 21", store.profilesByKey.get("21-1").getName());
        assertEquals(DeviceStatus.ONLINE, store.sensorsByKey.get("21").getStatus());
        // Once the device list is complete, the manager's next request is the firmware query.
        assertEquals(0x2010003, sync.params.get("commandid"));

        dispatch(new JSONObject().put("commandid", 0x2020003).put("status", 0).put("number", 1)
                .put("firmwares", new JSONArray().put("M1_2.0")));
        // The firmware names from the reply reach the sync listener unchanged.
        assertArrayEquals(new String[]{"M1_2.0"}, offered[0]);

        // a failed page ends the sync and leaves the store as it is
        dispatch(new JSONObject().put("commandid", 0x1020001).put("success", 1));
        assertEquals(Arrays.asList("true false", "true true", "false true"), pages);
        assertEquals(21, store.sensorsByKey.size());
    }

    @Test
    public void attributeReadIsStoredOnItsEndpoint() throws JSONException {
        Device lamp = new Device();
        lamp.setId("5-1");
        lamp.setDeviceId("5");
        lamp.setEndpointId(1);
        store.profilesByKey.put("5-1", lamp);
        List<Device> updated = new ArrayList<>();
        EndpointManager endpoints = EndpointManager.getInstance();
        endpoints.addListener("test", (success, endpoint) -> updated.add(endpoint));

        // Reads the attributes of device 5, endpoint 1; the request carries the device id as a
        // number.
        endpoints.readAttributes(lamp);
        assertEquals(89, endpoints.params.get("commandid"));
        assertEquals(5, endpoints.params.get("deviceid"));
        JSONArray attrs = new JSONArray()
                .put(new JSONObject().put("clusterid", 64514).put("attributeid", 7).put("value", 150.5))
                .put(new JSONObject().put("clusterid", 2821).put("attributeid", 513).put("value", 50))
                .put(new JSONObject().put("clusterid", 258).put("attributeid", 33).put("value", 2));
        // Each attribute is matched by cluster and attribute id: 64514/7 sets the working minutes
        // to 150.5, 2821/513 sets the frequency to 50, and 258/33 sets the voltage index to 2.
        dispatch(new JSONObject().put("commandid", 90).put("deviceid", 5).put("epid", 1).put("attrs", attrs));
        assertEquals(150.5, lamp.getWorkingMinutes(), 0);
        assertEquals(50, lamp.getFrequencyOrDelay());
        assertEquals(2, lamp.getVoltIndex());
        // The listener is called once, with the very Device object the store holds.
        assertTrue(updated.size() == 1 && updated.get(0) == lamp);

        // endpoints the store does not hold are not reported
        dispatch(new JSONObject().put("commandid", 90).put("deviceid", 6).put("epid", 1).put("attrs", attrs));
        // The reply for device 6 matches no stored endpoint, so the count stays at 1.
        assertEquals(1, updated.size());
    }
}
