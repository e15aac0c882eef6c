/*
 * Drives the area command managers on top of GatewayCommandTest. Each test seeds the shared store
 * with areas and devices, calls a manager, checks the request sent under its command id, then
 * feeds reply JSON and checks both the store and what the listeners received. The cases fix how
 * each command reads its reply's success field, which differs from one command to another.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.devicelist.Device;
import app.group.GroupEntity2;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Area jobs: rename, colour, members and plans, each request as the gateway gets it and its reply
 * as the store keeps it.
 */
public class AreaCommandsTest extends GatewayCommandTest {

    /**
     * Registers the area in store.devicesByKey under its id, which the requests carry as groupid.
     */
    private GroupEntity2 area(String id, String name) {
        GroupEntity2 area = new GroupEntity2();
        area.setId(id);
        area.setName(name);
        store.devicesByKey.put(id, area);
        return area;
    }

    /**
     * Devices are keyed "deviceId-endpoint", e.g. "1-1", the form addDeviceToGroup takes and its
     * listener reports.
     */
    private void device(String deviceId, int endpoint) {
        Device device = new Device();
        device.setId(deviceId + "-" + endpoint);
        device.setDeviceId(deviceId);
        device.setEndpointId(endpoint);
        store.profilesByKey.put(device.getId(), device);
    }

    @Test
    public void renameTakesTheNewNameOnlyWhenTheGatewayAgrees() throws Exception {
        GroupEntity2 area = area("1", "Living room");
        List<String> results = new ArrayList<>();
        GroupNameRequest.getInstance().addListener("test", (ok, id, name) -> results.add(ok + " " + id + " " + name));

        GroupNameRequest.getInstance().requestRename(1, "Lounge");
        JSONObject sent = request(3);
        assertEquals(1, sent.getInt("groupid"));
        assertEquals("Lounge", sent.getString("groupname"));

        // A reply carrying success 1 is reported as a failure, and the stored name stays as it
        // was.
        reply("{\"commandid\":4,\"success\":1,\"groupid\":1,\"groupname\":\"Lounge\"}");
        assertEquals("Living room", area.getName());
        // A reply without "success" counts as a success.
        reply("{\"commandid\":4,\"groupid\":1,\"groupname\":\"Lounge\"}");
        assertEquals("Lounge", area.getName());
        assertEquals(List.of("false 1 Lounge", "true 1 Lounge"), results);
    }

    @Test
    public void colourIsSentInGatewayUnitsAndStoredBackAsHsv() throws Exception {
        GroupEntity2 area = area("1", "Living room");
        GroupColorManager.getInstance().setGroupColor(1, new float[] {180f, 0.5f, 1f});
        // The colour goes out in 0 to 255 units: hue 180 of 360 and saturation 0.5 both give 127,
        // and full value gives 255.
        JSONObject color = request(19).getJSONObject("color");
        assertEquals(127, color.getInt("H"));
        assertEquals(127, color.getInt("S"));
        assertEquals(255, color.getInt("L"));

        // A reply without its colour is dropped.
        reply("{\"commandid\":20,\"groupid\":1}");
        assertFalse(area.isOn());
        reply("{\"commandid\":20,\"groupid\":1,\"color\":{\"H\":127,\"S\":127,\"L\":255}}");
        assertEquals(180f, area.getHsv()[0], 0.01f);
        assertEquals(0.5f, area.getHsv()[1], 0.01f);
        assertEquals(255, area.getLevel());
        assertTrue(area.isOn());
        // Lightness 255 becomes the area's level and turns it on; lightness 1 in the next reply
        // leaves it off.
        reply("{\"commandid\":20,\"groupid\":1,\"color\":{\"H\":127,\"S\":127,\"L\":1}}");
        assertFalse(area.isOn());
    }

    @Test
    public void aDeviceAlreadyInTheAreaCountsAsAdded() throws Exception {
        GroupEntity2 area = area("2", "Hall");
        device("1", 1);
        device("3", 1);
        List<String> results = new ArrayList<>();
        GroupMemberNotifier.getInstance().addListener("test", (ok, roomId, roomName, lightId, name, msg) -> results.add(ok + " " + lightId));

        GroupMemberNotifier.getInstance().addDeviceToGroup(2, "1-1");
        JSONObject sent = request(47);
        assertEquals(2, sent.getInt("groupid"));
        assertEquals(1, sent.getInt("deviceid"));
        assertEquals(1, sent.getInt("epid"));
        // For this command, success 0 and success 138 are both reported as the device added, one
        // listener call per reply.
        reply("{\"commandid\":48,\"success\":0,\"groupid\":2,\"deviceid\":1,\"epid\":1}");
        reply("{\"commandid\":48,\"success\":138,\"groupid\":2,\"deviceid\":1,\"epid\":1}");

        GroupMemberNotifier.getInstance().addDeviceToGroup(2, "3-1");
        request(47);
        // Success 1 is reported as a failure, and device 3-1 stays out of the area.
        reply("{\"commandid\":48,\"success\":1,\"groupid\":2,\"deviceid\":3,\"epid\":1}");

        // Two successful replies for 1-1 still leave it there only once.
        assertEquals(Set.of("1-1"), area.getDeviceIds());
        assertEquals(List.of("true 1-1", "true 1-1", "false 3-1"), results);
    }

    @Test
    public void areaPlansReplaceTheStoredOnesWithTheDefaultKeptApart() throws Exception {
        GroupEntity2 area = area("1", "Living room");
        List<Boolean> results = new ArrayList<>();
        AreaPlanManager.getInstance().addListener("test", (ok, groupId, defaultPlan, plans) -> results.add(ok));

        AreaPlanManager.getInstance().requestAreaPlans("1");
        assertEquals(1, request(219).getInt("groupid"));
        // Plan 5 has default 0 and repeats weekday 5; plan 6 has default 1 and no timesetting.
        reply("{\"commandid\":220,\"groupid\":1,\"planlist\":["
                + "{\"planid\":5,\"planname\":\"Night\",\"profileid\":2,\"default\":0,\"active\":1,"
                + "\"timesetting\":{\"start\":72000,\"end\":82800,\"weeks\":[5,1,5],\"months\":[12]}},"
                + "{\"planid\":6,\"planname\":\"Base\",\"profileid\":3,\"default\":1,\"active\":1}]}");
        ScheduleDateFilter night = area.getPlans().get("5");
        assertEquals("Night", night.getName());
        assertEquals(72000, night.getStartTime());
        // Weekdays that arrive as [5,1,5] are kept as the sorted set {1, 5}.
        assertEquals(new TreeSet<>(List.of(1, 5)), night.getDaysOfWeek());
        // Only the non-default plan is in the plan map; the default is held apart.
        assertEquals(1, area.getPlans().size());
        assertEquals("6", area.getDefaultPlan().getEntityId());

        // A reply with success 1 and no planlist counts as a failure and keeps the stored plans.
        reply("{\"commandid\":220,\"success\":1,\"groupid\":1}");
        assertEquals(1, area.getPlans().size());
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void createdAndRemovedPlansReachTheListeners() throws Exception {
        List<ScheduleDateFilter> created = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        CreateAreaPlanCmd.getInstance().addListener("test", (ok, groupId, plan) -> created.add(plan));
        AreaPlanRemoveManager.getInstance().addListener("test", (ok, groupId, planId) -> removed.add(ok + " " + groupId + " " + planId));

        CreateAreaPlanCmd.getInstance().requestCreatePlan("1", "Night", 72000, 82800,
                new TreeSet<>(List.of(5, 1)), new TreeSet<>(List.of(12)), "2");
        JSONObject sent = request(217);
        // The weekday set {5, 1} goes out sorted, in TreeSet order.
        assertEquals("[1,5]", sent.getJSONObject("timesetting").getJSONArray("weeks").toString());
        // Echoing the request back under 218 with planid 7 gives a created plan with that id and
        // the times that were sent.
        reply(sent.put("commandid", 218).put("planid", 7).toString());
        reply("{\"commandid\":218,\"success\":1,\"groupid\":1}");
        assertEquals("7", created.get(0).getEntityId());
        assertEquals(82800, created.get(0).getEndTime());
        // A reply with success 1 and no plan data reaches the listener with a null plan.
        assertNull(created.get(1));

        AreaPlanRemoveManager.getInstance().removeAreaPlan("1", "7");
        // The removal reply echoes the request, so the listener reports success with the same area
        // and plan ids.
        reply(request(221).put("commandid", 222).toString());
        assertEquals(List.of("true 1 7"), removed);
    }
}
