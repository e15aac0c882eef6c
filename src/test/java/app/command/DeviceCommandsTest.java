/*
 * Checks four gateway command managers on top of GatewayCommandTest. Each test starts a manager
 * call, reads the JSON the gateway received with request(id), then feeds replies back with
 * reply(json) and checks the listener output or the DeviceStore objects the manager changed. The
 * store is cleared in the base class setup, so device() is the only source of the endpoint the
 * managers look up. Several replies are copies of the sent request with commandid or success
 * changed, so they carry exactly the ids the manager sent.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.devicelist.Device;
import app.devicelist.SwitchBindEntity;

import com.evleren.SmartHome.floormap.FloormapItem;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Device jobs: power records in pages, an attribute write, the switch bindings and a floor plan
 * download.
 */
public class DeviceCommandsTest extends GatewayCommandTest {

    /**
     * Registers one endpoint under key 1-1 (device id 1, endpoint 1) with the given MAC address in
     * profilesByKey, where the managers find it by id or by MAC.
     */
    private Device device(String mac) {
        Device device = new Device();
        device.setId("1-1");
        device.setDeviceId("1");
        device.setEndpointId(1);
        device.setMacAddr(mac);
        store.profilesByKey.put("1-1", device);
        return device;
    }

    /**
     * Builds a reply page of count records numbered from firstId, each with utctime 400000 plus
     * its id and energy 2500, so powerPage(1, 100) ends at id 100 with utctime 400100.
     */
    private static String powerPage(int firstId, int count) throws Exception {
        JSONArray list = new JSONArray();
        for (int id = firstId; id < firstId + count; id++) {
            list.put(new JSONObject().put("id", id).put("utctime", 400000 + id).put("energy", 2500));
        }
        return new JSONObject().put("commandid", 200).put("startkeyid", firstId).put("deviceid", 1)
                .put("macaddr", "AB").put("epid", 1).put("list", list).toString();
    }

    @Test
    public void powerRecordsArePagedUntilAPageComesBackShort() throws Exception {
        Device meter = device("AB");
        List<String> results = new ArrayList<>();
        PowerConsumptionCmd.getInstance().setListener((ok, records, devid, epid) -> results.add(ok + " " + records.size()));

        // Asks for the records of device 1, MAC AB, endpoint 1 between 400000 and 500000, starting
        // at key 0.
        PowerConsumptionCmd.getInstance().requestPowerRecords(1, "AB", 1, 400000, 500000, 0);
        JSONObject first = request(199);
        assertEquals(0, first.getInt("startkeyid"));
        assertEquals(100, first.getInt("count"));
        reply(powerPage(1, 100));
        // A full page of 100 makes the manager ask again from the last record: startkeyid 100 and
        // start 400100 are the id and utctime of record 100, while the end stays 500000.
        JSONObject second = request(199);
        assertEquals(100, second.getInt("startkeyid"));
        assertEquals(400100, second.getLong("start"));
        assertEquals(500000, second.getLong("end"));
        // Only 2 records come back, fewer than the 100 asked for, so the query ends and the
        // listener gets all 102 records in one call.
        reply(powerPage(101, 2));
        assertEquals(List.of("true 102"), results);
        // The stored power is the energy divided by 1000, so 2500 becomes 2.5.
        assertEquals(2.5f, meter.getPowerRecords().get(0).getPower(), 0.001f);

        // A failed page ends the query with what was collected.
        PowerConsumptionCmd.getInstance().requestPowerRecords(1, "AB", 1, 400000, 500000, 0);
        request(199);
        // success 1 marks the page as failed, and the listener is then called with false and an
        // empty list.
        reply(new JSONObject(powerPage(1, 100)).put("success", 1).toString());
        assertEquals(List.of("true 102", "false 0"), results);
    }

    @Test
    public void anAttributeIsStoredOnlyWhenItsWriteWorked() throws Exception {
        Device device = device("AB");
        WriteAttributeManager.getInstance().setAcFrequency("1-1", 60);
        JSONObject sent = request(107);
        assertEquals(2821, sent.getInt("clusterid"));
        assertEquals(513, sent.getInt("attributeid"));
        assertEquals(60, sent.getInt("value"));

        // A copy of the request with success 4 is a failed write, so the device keeps its
        // frequency of 0.
        reply(new JSONObject(sent.toString()).put("commandid", 108).put("success", 4).toString());
        assertEquals(0, device.getFrequencyOrDelay());
        // The same reply with success 0 stores the written value 60 on the endpoint.
        reply(sent.put("commandid", 108).put("success", 0).toString());
        assertEquals(60, device.getFrequencyOrDelay());
    }

    @Test
    public void switchBindingsAreKeptPerSwitchAndAnUnknownSwitchStopsTheList() throws Exception {
        device("00AA");
        SwitchBindingInfoRequest.getInstance().requestBindingInfo();
        request(277);
        // The entry's srcextaddr 00AA matches the MAC given to device(), so the binding is kept
        // under that endpoint's key 1-1: autobind groupid 2 becomes key 1's group target, and
        // btnscene button 1 with scene 3 becomes a scene binding.
        reply("{\"commandid\":278,\"list\":[{\"srcextaddr\":\"00AA\",\"epid\":1,\"autobind\":{\"groupid\":2},"
                + "\"btnscene\":{\"btnnumber\":1,\"sceneid\":3,\"groupid\":2}}]}");
        SwitchBindEntity binding = store.controllersByName.get("1-1");
        assertEquals(SwitchBindEntity.TARGET_GROUP, binding.getKey1Binding().targetType);
        assertEquals("2", binding.getKey1Binding().targetId);
        assertEquals("3", binding.getKeyBinding(1).sceneId);

        // A list whose only entry has the unknown address FFFF leaves no binding at all, so the
        // 1-1 entry from the first reply is removed as well.
        reply("{\"commandid\":278,\"list\":[{\"srcextaddr\":\"FFFF\",\"epid\":1}]}");
        assertTrue(store.controllersByName.isEmpty());
    }

    @Test
    public void aFloorPlanDownloadStartsOnlyForTheRequestedFile() throws Exception {
        FloormapItem plan = new FloormapItem();
        plan.setId(1);
        plan.setName("Ground floor");
        plan.setMd5("9e107d9d372bb6826bd81d3542a419d6");
        List<Boolean> started = new ArrayList<>();
        FileDownloadManager.getInstance().requestFloormap(plan, "test", started::add);
        JSONObject sent = request(0x1010011);
        assertEquals(0, sent.getInt("filetype"));
        assertEquals(1, sent.getInt("mapid"));

        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it;
        // the replies name that port because the test checks only whether a download starts.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        JSONObject answer = new JSONObject().put("commandid", 0x1020011).put("filetype", 0).put("status", 0)
                .put("mapid", 1).put("filesize", 3).put("openport", closed.getLocalPort());
        // A filemd5 that differs from the plan's makes the callback report false.
        reply(new JSONObject(answer.toString()).put("filemd5", "00000000000000000000000000000000").toString());
        // status 1, with no filemd5 at all, also reports false.
        reply(new JSONObject(answer.toString()).put("status", 1).toString());
        // Only status 0 together with the plan's own checksum reports true.
        reply(answer.put("filemd5", plan.getMd5()).toString());
        assertEquals(List.of(false, false, true), started);
    }
}
