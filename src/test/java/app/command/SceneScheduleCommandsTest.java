/*
 * Checks SceneManager, RemoveScheduleNotifier and ScheduleLogRequester on top of
 * GatewayCommandTest. Each call sends a request that the test reads with request(id), and the test
 * then dispatches replies, some of them failed, to show that the store changes only on a
 * successful one. The scene test reuses the sent request as its reply, so the store takes exactly
 * the values that request carried.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.lib.core.schedule.ScheduleLogExporter;
import app.res.scene.SceneEntity2;
import app.schedule.ScheduleEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Scene name and priority, schedule removal and the schedule log export: the request the gateway
 * gets and what its reply changes in the store.
 */
public class SceneScheduleCommandsTest extends GatewayCommandTest {

    @Test
    public void sceneNameAndPriorityFollowTheReplies() throws Exception {
        SceneEntity2 scene = new SceneEntity2();
        scene.setId("1");
        scene.setName("Evening");
        store.statesByKey.put("1", scene);

        SceneManager.getInstance().updateSceneName(1, "Night");
        assertEquals("Night", request(5).getString("scenename"));
        // success 1 is a failure, so the scene keeps the name Evening.
        reply("{\"commandid\":6,\"success\":1,\"sceneid\":1,\"scenename\":\"Night\"}");
        assertEquals("Evening", scene.getName());
        // A reply without a success field counts as success and stores the new name.
        reply("{\"commandid\":6,\"sceneid\":1,\"scenename\":\"Night\"}");
        assertEquals("Night", scene.getName());

        SceneManager.getInstance().updateScenePriority(1, SceneEntity2.PRIORITY_OVERRIDE, 30);
        JSONObject sent = request(5);
        assertEquals(30, sent.getJSONObject("opt").getInt("overridesecs"));
        // Echoing the request back as reply 6 stores its priority and override seconds on the
        // scene.
        reply(sent.put("commandid", 6).toString());
        assertEquals(SceneEntity2.PRIORITY_OVERRIDE, scene.getPriority());
        assertEquals(30, scene.getOverrideSecs());

        // Only the override priority carries its seconds.
        SceneManager.getInstance().updateScenePriority(1, 1, 30);
        sent = request(5);
        assertFalse(sent.getJSONObject("opt").has("overridesecs"));
        reply(sent.put("commandid", 6).toString());
        // A priority other than override also resets the stored seconds to 0.
        assertEquals(1, scene.getPriority());
        assertEquals(0, scene.getOverrideSecs());
    }

    @Test
    public void aScheduleLeavesTheStoreOnlyWhenTheGatewayRemovedIt() throws Exception {
        ScheduleEntity schedule = new ScheduleEntity();
        schedule.setId("4");
        store.groupsByKey.put("4", schedule);
        List<String> removed = new ArrayList<>();
        RemoveScheduleNotifier.getInstance().addListener("test", (ok, id) -> removed.add(id));

        RemoveScheduleNotifier.getInstance().removeSchedule(4);
        assertEquals(4, request(159).getInt("scheduleid"));
        // A reply with success 1 leaves the schedule in the store and does not call the listener.
        reply("{\"commandid\":160,\"success\":1,\"scheduleid\":4}");
        assertTrue(store.groupsByKey.containsKey("4"));
        reply("{\"commandid\":160,\"success\":0,\"scheduleid\":4}");
        assertFalse(store.groupsByKey.containsKey("4"));
        // The listener ran once, for the successful reply, and got the id as text.
        assertEquals(List.of("4"), removed);
    }

    @Test
    public void scheduleLogsArePagedFromTheLastIdUntilAShortPageIsExported() throws Exception {
        ScheduleLogRequester.getInstance().requestLogs(0, null);
        assertEquals(0, request(227).getInt("startid"));
        StringBuilder page = new StringBuilder();
        // Twenty entries with ids 1 to 20 and timestamps 1001 to 1020 make up a full page.
        for (int id = 1; id <= 20; id++) {
            page.append(id > 1 ? "," : "").append("{\"id\":").append(id)
                    .append(",\"scheduleid\":4,\"action\":\"on\",\"timestamp\":").append(1000 + id).append("}");
        }
        reply("{\"commandid\":228,\"startid\":0,\"list\":[" + page + "]}");
        // A full page of 20 makes the requester continue from the last id, 20.
        assertEquals(20, request(227).getInt("startid"));

        // A page with one entry is short, which ends the query and writes the export file; this
        // entry's timestamp 999 is earlier than all the others.
        reply("{\"commandid\":228,\"startid\":20,\"list\":[{\"id\":21,\"scheduleid\":4,\"action\":\"off\",\"timestamp\":999}]}");
        // The count of one holds only if the export directory held no other file before this test.
        File[] files = new File(ScheduleLogExporter.logDir).listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        // A header, then all 21 entries oldest first.
        assertEquals(22, lines.size());
        // Entry 21 comes right after the header even though its id is the highest, so rows are
        // ordered by timestamp, 999 before 1001.
        assertTrue(lines.get(1).startsWith("21,4,off,"));
    }
}
