package standin.gateway;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the gateway's own tables (part of GatewayStandIn, the stand-in for the Zigbee
 * lighting gateway, a device that is not rebuilt): devices, areas (groups), scenes and schedules
 * seeded from seed.json, the accounts, and the answer each request gets, computed from the request
 * and the tables.
 */
public class GatewayTable {

    /**
     * List requests whose managers the first commit lacks (ids from DeviceStore's reply keys; 165 is
     * the floor-map apps GroupManager syncs); answered as {count, list[records]}.
     */
    static final Map<Integer, String> LISTS = Map.of(263, "scenes", 125, "schedules", 165, "mapapps", 259, "profiles");

    final JSONObject gateway;
    final JSONObject accounts;
    /** The admin password the seed gives, which a password reset restores. */
    final String factoryPassword;
    boolean nopwd;
    final JSONArray files;
    /** Firmware files offered for device updates (seed "firmwares"), as the app names them. */
    final JSONArray firmwares;
    /** Occupancy-sensor trigger counts the gateway has recorded (seed "triggers"). */
    final JSONArray triggers;
    /** Table name to records by id; a device's id is "deviceid:epid". */
    final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<>();
    final long startedAt = System.currentTimeMillis();
    /** The last rule or rule action id given out. */
    int lastId;

    GatewayTable(JSONObject seed) throws JSONException {
        gateway = seed.getJSONObject("gateway");
        accounts = seed.getJSONObject("accounts");
        factoryPassword = accounts.getString("admin");
        nopwd = seed.optBoolean("nopwd");
        files = seed.optJSONArray("files") == null ? new JSONArray() : seed.getJSONArray("files");
        firmwares = seed.optJSONArray("firmwares") == null ? new JSONArray() : seed.getJSONArray("firmwares");
        triggers = seed.optJSONArray("triggers") == null ? new JSONArray() : seed.getJSONArray("triggers");
        String[][] idKeys = {{"devices", "deviceid"}, {"areas", "groupid"}, {"scenes", "sceneid"}, {"schedules", "scheduleid"}, {"mapapps", "mapappid"},
                {"schedulelogs", "id"}, {"profiles", "profileid"}, {"power", "id"}};
        for (String[] t : idKeys) {
            Map<String, JSONObject> records = new LinkedHashMap<>();
            JSONArray list = seed.optJSONArray(t[0]) == null ? new JSONArray() : seed.getJSONArray(t[0]);
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                records.put(t[0].equals("devices") ? deviceKey(record) : record.getString(t[1]), record);
            }
            tables.put(t[0], records);
        }
    }

    /**
     * The records of one table ("devices", "areas", "scenes", "schedules", "mapapps", "schedulelogs",
     * "profiles" or "power": {id, deviceid, epid, utctime in hours, energy}), by id.
     */
    public Map<String, JSONObject> table(String name) {
        return tables.get(name);
    }

    /** Request + 1, or + 0x10000 for an extended id 0xTT01NNNN. */
    public static int replyId(int requestId) {
        return requestId > 0xFFFF && (requestId >> 16 & 0xFF) == 1 ? requestId + 0x10000 : requestId + 1;
    }

    /** The messages that answer one request: its reply first, then any notice it causes. */
    synchronized List<JSONObject> answer(JSONObject req, GatewayStandIn gw) throws JSONException, IOException {
        int cmd = req.getInt("commandid");
        JSONObject r = new JSONObject(req.toString()).put("commandid", replyId(cmd)).put("success", 0);
        List<JSONObject> out = new ArrayList<>();
        out.add(r);
        JSONObject area = tables.get("areas").get(req.optString("groupid"));
        JSONObject scene = tables.get("scenes").get(req.optString("sceneid"));
        JSONObject device = tables.get("devices").get(deviceKey(req));
        JSONObject mapapp = tables.get("mapapps").get(req.optString("mapappid"));
        boolean ok = true;
        switch (cmd) {
            case 0x1010005: // the gateway's versions and identity, its uptime in seconds
                for (String key : new String[]{"vendor", "gwhwver", "gwfwver", "apphwver", "appswver", "syscapid"}) {
                    r.put(key, gateway.optString(key));
                }
                r.put("gwname", gateway.getString("gw_name")).put("gwmac", gateway.getString("gw_extaddr"))
                        .put("sysuptime", "" + (System.currentTimeMillis() - startedAt) / 1000);
                break;
            case 59: // a device's maker and model {deviceid, epid}
                if (ok = device != null) r.put("manuname", device.optString("manuname")).put("modelname", device.optString("modelname"));
                break;
            case 101: // login {action 0 | 2, account, password}
                String account = req.optString("account");
                String password = req.optString("password");
                ok = accounts.has(account) && (password.equals(accounts.getString(account))
                        || nopwd && account.equals("operator") && password.equals("no password"));
                r.put("role", account.equals("admin") ? 1 : 2).put("nopwd", nopwd ? 1 : 0);
                break;
            case 105: // account {action 1: account, oldpassword, newpassword | action 3: oldpassword, nopwd}
                String old = req.optString("oldpassword");
                if (req.optInt("action") == 3) {
                    if (ok = old.equals(accounts.getString("admin"))) nopwd = req.optInt("nopwd") == 1;
                } else if (ok = accounts.has(req.optString("account"))
                        && (old.equals(accounts.getString(req.getString("account"))) || old.equals(accounts.getString("admin")))) {
                    accounts.put(req.getString("account"), req.getString("newpassword"));
                }
                r.put("nopwd", nopwd ? 1 : 0);
                break;
            case 109: // reset the admin password {account}: back to the one the seed gives
                accounts.put("admin", factoryPassword);
                break;
            case 17: // the gateway's clock {time "yyyy-MM-dd HH:mm:ss", timezone}
                r.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()))
                        .put("timezone", java.util.TimeZone.getDefault().getID());
                break;
            case 0x101000e: // network mode {netmode, ssid, encrypt, key} sets it; with none it is the heartbeat
                JSONObject net = gateway.getJSONObject("net");
                for (String key : new String[] {"netmode", "ssid", "encrypt", "key"}) {
                    if (req.has("netmode")) net.put(key, req.getString(key));
                    r.put(key, net.getString(key));
                }
                r.put("linkstatus", "up").put("ipaddr", "127.0.0.1");
                break;
            case 0x3010001: // Wi-Fi mode and channel, Zigbee PAN id and extended PAN id
                for (String key : new String[] {"wifimode", "wifichannel", "zigbeepanid", "zigbeeex_panid"}) r.put(key, gateway.get(key));
                break;
            case 0x1010012: // log settings {syslog, dbglog}
                r.put("syslog", gateway.getJSONObject("logs").get("syslog")).put("dbglog", gateway.getJSONObject("logs").get("dbglog"));
                break;
            case 0x1010013: // one log's new settings {syslog | dbglog}, kept; status 0
                for (String key : new String[] {"syslog", "dbglog"}) {
                    if (req.has(key)) gateway.getJSONObject("logs").put(key, req.getJSONObject(key));
                }
                r.put("status", 0);
                break;
            case 0x2010004: // device firmware updates {shedules[deviceid, targetver]}: each one's status, 1 for an unknown device
                JSONArray shedules = new JSONArray();
                for (int i = 0; i < req.getJSONArray("shedules").length(); i++) {
                    JSONObject s = req.getJSONArray("shedules").getJSONObject(i);
                    boolean known = false;
                    for (JSONObject d : tables.get("devices").values()) known |= d.getString("deviceid").equals(s.getString("deviceid"));
                    shedules.put(new JSONObject().put("deviceid", s.getInt("deviceid")).put("status", known ? 0 : 1)
                            .put("targetver", s.optString("targetver")));
                }
                r.put("status", 0).put("shedules", shedules);
                break;
            case 31: // area list
                JSONArray groups = new JSONArray();
                for (JSONObject a : tables.get("areas").values()) {
                    groups.put(new JSONObject().put("name", a.getString("name")).put("groupid", a.getInt("groupid")));
                }
                r.put("groupnum", groups.length()).put("groups", groups);
                break;
            case 35: // one area with its members
                if (ok = area != null) merge(area, r);
                break;
            case 3: // rename area {groupid, groupname}
                if (ok = area != null) area.put("name", req.getString("groupname"));
                break;
            case 265: // create area {groupname, mapappid, coordsvalue}, with its button on the map app (mapappid -1: on none)
                if (!(ok = mapapp != null || req.getInt("mapappid") == -1)) break;
                area = create("areas", "groupid", new JSONObject().put("name", req.getString("groupname")).put("members", new JSONArray()));
                r.put("groupid", area.getInt("groupid")).put("coordsid", 0);
                if (mapapp == null) break;
                JSONObject areaButton = new JSONObject().put("coordsid", nextCoordsId()).put("locate", req.getString("coordsvalue"))
                        .put("groupid", area.getInt("groupid"));
                coords(mapapp).put(areaButton);
                r.put("coordsid", areaButton.getInt("coordsid"));
                break;
            case 173: // map app {op create: mapid, name | delete: mapappid | update: mapappid, name}
                if (req.getString("op").equals("create")) {
                    r.put("mapappid", create("mapapps", "mapappid", new JSONObject().put("name", req.getString("name"))
                            .put("mapid", req.getInt("mapid"))).getInt("mapappid"));
                } else if ((ok = mapapp != null) && req.getString("op").equals("delete")) {
                    tables.get("mapapps").remove(req.getString("mapappid"));
                } else if (ok) {
                    mapapp.put("name", req.getString("name"));
                }
                break;
            case 167: // map app button {op create: mapappid, locate, deviceid+epid | groupid; update: coordsid, locate; delete: coordsid}
                if (!(ok = mapapp != null)) break;
                JSONObject button = null;
                int at = -1;
                for (int i = 0; i < coords(mapapp).length(); i++) {
                    if (coords(mapapp).getJSONObject(i).getInt("coordsid") == req.optInt("coordsid", -1)) at = i;
                }
                if (req.getString("op").equals("create")) {
                    button = new JSONObject().put("coordsid", nextCoordsId()).put("locate", req.getString("locate"));
                    if (req.has("groupid")) button.put("groupid", req.getInt("groupid"));
                    else button.put("deviceid", req.getInt("deviceid")).put("epid", req.getInt("epid"));
                    coords(mapapp).put(button);
                } else if (ok = at >= 0) {
                    button = coords(mapapp).getJSONObject(at);
                    if (req.getString("op").equals("update")) button.put("locate", req.getString("locate"));
                    else coords(mapapp).remove(at);
                }
                if (button != null) merge(button, r);
                break;
            case 187: // a map app's buttons {mapappid}: coordslist[coordsid, locate, deviceid+epid | groupid]
                if (ok = mapapp != null) r.put("coordslist", coords(mapapp));
                break;
            case 255: // heat-map settings of a map app {mapappid, settings}
                if (ok = mapapp != null) mapapp.put("settings", req.getJSONObject("settings"));
                break;
            case 219: // an area's plans {groupid}: planlist, the default plan (planid 0) first
                if (!(ok = area != null)) break;
                JSONArray planlist = new JSONArray();
                if (area.has("defaultprofile")) {
                    planlist.put(new JSONObject().put("planid", 0).put("planname", "").put("profileid", area.getInt("defaultprofile"))
                            .put("default", 1).put("active", 1));
                }
                for (int i = 0; i < plans(area).length(); i++) planlist.put(plans(area).get(i));
                r.put("planlist", planlist);
                break;
            case 273: // an area's default plan {groupid, profileid}
                if (ok = area != null) area.put("defaultprofile", req.getInt("profileid"));
                break;
            case 217: // new timed plan {groupid, planname, timesetting, profileid}
            case 215: // changed timed plan, the same and planid
            case 221: // removed plan {groupid, planid}
                if (!(ok = area != null)) break;
                int found = -1, planid = 1;
                for (int i = 0; i < plans(area).length(); i++) {
                    planid = Math.max(planid, plans(area).getJSONObject(i).getInt("planid") + 1);
                    if (plans(area).getJSONObject(i).getInt("planid") == req.optInt("planid", -1)) found = i;
                }
                if (cmd != 217 && !(ok = found >= 0)) break;
                if (cmd == 221) {
                    plans(area).remove(found);
                    break;
                }
                if (cmd == 217) r.put("planid", planid);
                JSONObject timed = new JSONObject().put("planid", r.getInt("planid")).put("planname", req.getString("planname"))
                        .put("profileid", req.getInt("profileid")).put("default", 0).put("active", 1).put("timesetting", req.get("timesetting"));
                if (cmd == 217) plans(area).put(timed);
                else plans(area).put(found, timed);
                break;
            case 39: // remove area {groupid}
                if (ok = area != null) {
                    tables.get("areas").remove(req.getString("groupid"));
                    for (JSONObject s : tables.get("scenes").values()) remove(s.getJSONArray("groups"), req.getString("groupid"));
                }
                break;
            case 47: // add member {groupid, deviceid, epid}
            case 43: // remove member {groupid, deviceid, epid}
                if (ok = area != null && device != null) {
                    boolean member = remove(area.getJSONArray("members"), deviceKey(req));
                    if (cmd == 47) {
                        area.getJSONArray("members").put(new JSONObject().put("deviceid", device.get("deviceid")).put("epid", device.get("epid")));
                        if (member) r.put("success", 138);
                    } else {
                        ok = member;
                    }
                }
                break;
            case 41: // rename device {deviceid, epid, epname}
                if (ok = device != null) device.put("name", req.getString("epname"));
                break;
            case 63: // take a device off the network {tokenid, deviceid, epid}: gone, told by notice 32773 state 4
                if (ok = device != null) {
                    takeOff(device.getString("deviceid"));
                    out.add(new JSONObject().put("commandid", 32773).put("devkeyid", device.getInt("deviceid"))
                            .put("nwkaddr", device.optInt("nwkaddr")).put("state", 4));
                }
                break;
            case 21: // remove devices {list[deviceid], tokenid}: for each its progress (32783, step 0 clears
                // its configuration, step 1 resets it) and the notice that it is gone; the reply comes last
                // and fails when a device was unknown
                out.clear();
                JSONArray removed = req.getJSONArray("list");
                int done = 0;
                for (int i = 0; i < removed.length(); i++) {
                    List<JSONObject> eps = takeOff(removed.getString(i));
                    if (eps.isEmpty()) {
                        ok = false;
                        continue;
                    }
                    done++;
                    for (int step = 0; step <= 1; step++) {
                        out.add(new JSONObject().put("commandid", 32783).put("deviceid", removed.getInt(i))
                                .put("endpointid", eps.get(0).getInt("epid")).put("ieeeaddr", eps.get(0).optString("macaddr"))
                                .put("tokenid", req.optString("tokenid")).put("allcount", removed.length()).put("completecnt", done)
                                .put("failcnt", i + 1 - done).put("skipcnt", 0).put("step", step));
                    }
                    out.add(new JSONObject().put("commandid", 32773).put("devkeyid", removed.getInt(i))
                            .put("nwkaddr", eps.get(0).optInt("nwkaddr")).put("state", 4));
                }
                out.add(r);
                break;
            case 49: // create scene {scenename, scenetype, opt}
                scene = create("scenes", "sceneid", new JSONObject().put("name", req.getString("scenename")).put("groups", new JSONArray())
                        .put("scenetype", req.optInt("scenetype")).putOpt("opt", req.optJSONObject("opt")));
                r.put("sceneid", scene.getInt("sceneid"));
                break;
            case 279: // create a scene running a strategy in an area {scenename, groupid, strategytype, strategy}
                if (ok = area != null) {
                    int type = req.getInt("strategytype");
                    scene = create("scenes", "sceneid", new JSONObject().put("name", req.getString("scenename")).put("groups", new JSONArray().put(req.getInt("groupid")))
                            .put("scenetype", type == 7 ? 4 : type == 8 ? 5 : 2).put("strategytype", type).put("strategy", req.get("strategy")));
                    r.put("sceneid", scene.getInt("sceneid"));
                }
                break;
            case 281: // a strategy scene's new name, area and strategy {scenename, sceneid, groupid, strategytype, strategy}
                if (ok = scene != null && area != null) {
                    scene.put("name", req.getString("scenename")).put("groups", new JSONArray().put(req.getInt("groupid")))
                            .put("strategytype", req.getInt("strategytype")).put("strategy", req.get("strategy"));
                }
                break;
            case 51: // scene operation {sceneid, op recall | pause | resume}: pausing and resuming are told by notice 32786
                if ((ok = scene != null) && !req.getString("op").equals("recall")) {
                    scene.put("paused", req.getString("op").equals("pause"));
                    out.add(new JSONObject().put("commandid", 32786).put("sceneid", scene.getInt("sceneid")).put("statebits", scene.getBoolean("paused") ? 1 : 0));
                }
                break;
            case 5: // scene name or options {sceneid, scenename | opt}
                if ((ok = scene != null) && req.has("scenename")) scene.put("name", req.getString("scenename"));
                if (ok && req.has("opt")) scene.put("opt", req.get("opt"));
                break;
            case 291: // the light settings a scene gives one area's device types {sceneid, groupid, tokenid, attrs, retry}: it is stored there
                if (ok = scene != null && area != null) {
                    remove(scene.getJSONArray("groups"), req.getString("groupid"));
                    scene.getJSONArray("groups").put(req.getInt("groupid"));
                    if (req.has("attrs")) scene.put("attrs", req.get("attrs"));
                }
                break;
            case 117: // rule from a trigger expression {clusterid, attrid, express}: its new genrulesid
                r.put("genrulesid", ++lastId);
                break;
            case 129: // rule actions of a scene {sceneid, list[{rulesentityids, actionentityid}]}: a rule action id per rule
                if (ok = scene != null) {
                    JSONObject entry = r.getJSONArray("list").getJSONObject(0);
                    JSONArray ids = new JSONArray();
                    for (int i = 0; i < entry.getJSONArray("rulesentityids").length(); i++) ids.put(++lastId);
                    entry.put("rulesactionids", ids);
                }
                break;
            case 143: // action entities {startid, count}: one per area, scene and device, numbered in that order
                JSONArray actions = new JSONArray();
                for (JSONObject a : tables.get("areas").values()) actions.put(new JSONObject().put("groupid", a.getInt("groupid")));
                for (JSONObject sc : tables.get("scenes").values()) actions.put(new JSONObject().put("sceneid", sc.getInt("sceneid")));
                for (JSONObject d : tables.get("devices").values()) actions.put(new JSONObject().put("deviceid", d.getInt("deviceid")).put("endpointid", d.getInt("epid")));
                for (int i = 0; i < actions.length(); i++) actions.getJSONObject(i).put("id", i + 1).put("actionid", i + 1);
                r.put("list", actions);
                break;
            case 283: // remove scene {sceneid, groupid}
            case 77: // remove a scene stored in no area {sceneid}
                if (ok = scene != null) tables.get("scenes").remove(req.getString("sceneid"));
                break;
            case 37: // the areas a scene is stored in {sceneid}
                if (ok = scene != null) {
                    JSONArray list = new JSONArray();
                    for (int i = 0; i < scene.getJSONArray("groups").length(); i++) {
                        JSONObject a = tables.get("areas").get(scene.getJSONArray("groups").getString(i));
                        if (a != null) list.put(new JSONObject().put("name", a.getString("name")).put("groupid", a.getInt("groupid")));
                    }
                    r.put("groupnum", list.length()).put("groups", list);
                }
                break;
            case 75: // store a scene in an area {sceneid, groupid}
                if (ok = scene != null && area != null) {
                    remove(scene.getJSONArray("groups"), req.getString("groupid"));
                    scene.getJSONArray("groups").put(req.getInt("groupid"));
                    r.put("faillist", new JSONArray());
                }
                break;
            case 55: // take a scene out of an area {sceneid, groupid}
                ok = scene != null && remove(scene.getJSONArray("groups"), req.getString("groupid"));
                break;
            case 0x101000a: // the members a scene holds in one of its areas {sceneid, groupid, type}: the area's members
                r.remove("type"); // the reply is {sceneid, groupid, list}
                if (ok = scene != null && area != null) r.put("list", area.getJSONArray("members"));
                break;
            case 65: // ping a device {deviceid, count}: one reply 66 per ping {index, time, rt_list[the device's nwkaddr]}
                out.clear();
                JSONObject node = null;
                for (JSONObject d : tables.get("devices").values()) if (d.optString("deviceid").equals(req.optString("deviceid"))) node = d;
                for (int i = 1; i <= req.optInt("count"); i++) {
                    long start = System.nanoTime();
                    JSONObject ping = new JSONObject().put("commandid", 66).put("deviceid", req.getInt("deviceid")).put("index", i)
                            .put("success", node == null ? 1 : 0).put("rt_list", new JSONArray());
                    if (node != null) ping.getJSONArray("rt_list").put(String.format("0x%04x", node.optInt("nwkaddr")));
                    out.add(ping.put("time", (int) ((System.nanoTime() - start) / 1000000)));
                }
                return out;
            case 157: // set a scene's schedule {sceneid, active, desc, timesetting}: made, or changed and its state told by notice 32775
                JSONObject schedule = null;
                for (JSONObject s : tables.get("schedules").values()) if (s.getInt("sceneid") == req.getInt("sceneid")) schedule = s;
                if (schedule == null) {
                    schedule = new JSONObject(req.toString());
                    schedule.remove("commandid");
                    create("schedules", "scheduleid", schedule);
                } else {
                    if (schedule.getInt("active") != req.getInt("active")) {
                        out.add(new JSONObject().put("commandid", 32775).put("scheduleid", schedule.getInt("scheduleid")).put("state", req.getInt("active")));
                    }
                    schedule.put("active", req.getInt("active")).put("desc", req.optString("desc")).put("timesetting", req.get("timesetting"));
                }
                r.put("scheduleid", schedule.getInt("scheduleid"));
                break;
            case 261: // create strategy profile {profilename, strategytype, strategy}
                JSONObject profile = new JSONObject(req.toString());
                profile.remove("commandid");
                r.put("profileid", create("profiles", "profileid", profile).getInt("profileid"));
                break;
            case 267: // a strategy profile's new name and strategy {profileid, profilename, strategytype, strategy}
                profile = tables.get("profiles").get(req.optString("profileid"));
                if (ok = profile != null) profile.put("profilename", req.getString("profilename")).put("strategy", req.get("strategy"));
                break;
            case 269: // remove strategy profile {profileid}
                ok = tables.get("profiles").remove(req.optString("profileid")) != null;
                break;
            case 199: // a device's power records {deviceid, epid, start, end (hours), startkeyid, count}: list[id, utctime, energy] in id order
                JSONArray records = new JSONArray();
                for (JSONObject p : sorted("power")) {
                    if (p.getInt("deviceid") == req.getInt("deviceid") && p.getInt("epid") == req.getInt("epid")
                            && p.getInt("id") > req.getInt("startkeyid") && p.getLong("utctime") >= req.getLong("start")
                            && p.getLong("utctime") < req.getLong("end") && records.length() < req.getInt("count")) records.put(p);
                }
                r.put("list", records);
                break;
            case 227: // schedule log entries after startid {startid, count}: list[id, scheduleid, action, timestamp] in id order
                JSONArray logs = new JSONArray();
                for (JSONObject log : sorted("schedulelogs")) {
                    if (log.getInt("id") > req.getInt("startid") && logs.length() < req.getInt("count")) logs.put(log);
                }
                r.put("list", logs);
                break;
            case 159: // remove schedule {scheduleid}
                ok = tables.get("schedules").remove(req.optString("scheduleid")) != null;
                break;
            case 0x1010011: // file {filetype, mapid | filename}: a port that serves its bytes once
                if (req.optInt("filetype") == 6) { // sensor data {starttime, endtime}: the triggers in that span
                    byte[] data = triggers(req.getLong("starttime"), req.getLong("endtime"));
                    r.put("status", 0).put("filename", "sensor data " + req.getLong("endtime") + ".txt")
                            .put("filesize", data.length).put("filemd5", md5(data)).put("openport", gw.openFilePort(data));
                    break;
                }
                if (req.optInt("filetype") == 8) { // power data {start, end (hours)}: the power records in that span
                    byte[] data = powerData(req.getLong("start"), req.getLong("end"));
                    r.put("status", 0).put("filename", "pm data " + req.getLong("start") + "-" + req.getLong("end") + ".txt")
                            .put("filesize", data.length).put("filemd5", md5(data)).put("openport", gw.openFilePort(data));
                    break;
                }
                JSONObject file = findFile(req);
                if (file == null) {
                    r.put("status", 1);
                    break;
                }
                byte[] bytes = Files.readAllBytes(new File(GatewayStandIn.DIR, file.getString("file")).toPath());
                r.put("status", 0).put("mapid", file.optInt("mapid")).put("filename", file.getString("filename"))
                        .put("filesize", bytes.length).put("filemd5", md5(bytes)).put("openport", gw.openFilePort(bytes));
                break;
            case 171: // floor plan list: {list[mapid, filename, filemd5]} of the type 0 files
                JSONArray plans = new JSONArray();
                for (int i = 0; i < files.length(); i++) {
                    JSONObject f = files.getJSONObject(i);
                    if (f.getInt("filetype") != 0) continue;
                    byte[] plan = Files.readAllBytes(new File(GatewayStandIn.DIR, f.getString("file")).toPath());
                    plans.put(new JSONObject().put("mapid", f.optInt("mapid")).put("filename", f.getString("filename")).put("filemd5", md5(plan)));
                }
                r.put("count", plans.length()).put("list", plans);
                break;
            case 0x1010016: // backup settings {enable, type, period, time, status}
                JSONObject backup = backup();
                for (String key : new String[] {"enable", "type", "period", "time", "status"}) r.put(key, backup.get(key));
                break;
            case 0x1010017: // set backup {enable, type}: kept for the next query
                backup().put("enable", req.getInt("enable")).put("type", req.getInt("type"));
                break;
            case 0x1010001: // device list page {startid, count}: records {devkeyid, nwkaddr, eplist[epid, epname, devicetype]}
                List<JSONObject> nodes = nodes();
                JSONArray page = new JSONArray();
                for (int i = req.optInt("startid"); i < nodes.size() && page.length() < req.optInt("count", nodes.size()); i++) {
                    page.put(nodes.get(i));
                }
                r.put("list", page);
                break;
            case 275: // a switch's bindings {deviceid, epid, autobind{groupid | deviceid, epid; mode},
                // btnscene[btnnum, sceneid, groupid, mode]}: kept on the switch, each answered with its success
                if (!(ok = device != null)) break;
                JSONObject bindings = device.has("bindings") ? device.getJSONObject("bindings")
                        : new JSONObject().put("btnscene", new JSONObject());
                device.put("bindings", bindings);
                JSONObject autobind = r.optJSONObject("autobind");
                if (autobind != null) {
                    boolean bind = autobind.getString("mode").equals("BIND");
                    bindings.remove("autobind");
                    if (bind) bindings.put("autobind", new JSONObject(autobind.toString()).put("mode", "BIND"));
                    autobind.put("success", 0);
                }
                JSONArray keys = r.optJSONArray("btnscene");
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    JSONObject key = keys.getJSONObject(i);
                    boolean known = tables.get("scenes").containsKey(key.optString("sceneid"));
                    key.put("success", known ? 0 : 1);
                    bindings.getJSONObject("btnscene").remove(key.getString("btnnum"));
                    if (known && key.getString("mode").equals("BIND")) bindings.getJSONObject("btnscene").put(key.getString("btnnum"), key);
                }
                break;
            case 277: // the switch bindings: list[srcextaddr, epid, autobind{groupid | dstaddr, epid}
                // | btnscene{btnnumber, sceneid, groupid}]
                JSONArray bound = new JSONArray();
                for (JSONObject sw : tables.get("devices").values()) {
                    if (!sw.has("bindings")) continue;
                    JSONObject b = sw.getJSONObject("bindings");
                    JSONObject target = b.optJSONObject("autobind");
                    if (target != null && target.has("groupid")) {
                        bound.put(binding(sw).put("autobind", new JSONObject().put("groupid", target.getInt("groupid"))));
                    } else if (target != null) {
                        JSONObject to = tables.get("devices").get(target.getInt("deviceid") + ":" + target.getInt("epid"));
                        if (to != null) bound.put(binding(sw).put("autobind", new JSONObject()
                                .put("dstaddr", to.optString("macaddr")).put("epid", to.getInt("epid"))));
                    }
                    for (Iterator<String> it = b.getJSONObject("btnscene").keys(); it.hasNext(); ) {
                        JSONObject key = b.getJSONObject("btnscene").getJSONObject(it.next());
                        bound.put(binding(sw).put("btnscene", new JSONObject().put("btnnumber", key.getInt("btnnum"))
                                .put("sceneid", key.getInt("sceneid")).put("groupid", key.getInt("groupid"))));
                    }
                }
                r.put("list", bound);
                break;
            case 113: // report again {type}: for the devices (1) or everything (0), a notice 32773 per device of its
                // current state (1 online, 3 offline); for the scenes (3) or everything, the scene list as its list reply (264) gives it
                if (req.optInt("type") <= 1) {
                    for (JSONObject n : nodes()) out.add(n.put("commandid", 32773).put("state", state(n.getString("devkeyid"))));
                }
                if (req.optInt("type") == 0 || req.optInt("type") == 3) {
                    out.add(new JSONObject().put("commandid", 264).put("success", 0).put("count", tables.get("scenes").size())
                            .put("list", new JSONArray(tables.get("scenes").values())));
                }
                break;
            case 0x2010003: // firmware offered for device updates
                r.put("status", 0).put("number", firmwares.length()).put("firmwares", firmwares);
                break;
            default:
                String name = LISTS.get(cmd);
                if (name != null) {
                    r.put("count", tables.get(name).size()).put("list", new JSONArray(tables.get(name).values()));
                }
        }
        if (!ok) r.put("success", 1);
        return out;
    }

    /** A table's records in the order of their ids. */
    private List<JSONObject> sorted(String table) {
        List<String> ids = new ArrayList<>(tables.get(table).keySet());
        ids.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        List<JSONObject> records = new ArrayList<>();
        for (String id : ids) records.add(tables.get(table).get(id));
        return records;
    }

    /** One entry of the binding list for this switch. */
    private static JSONObject binding(JSONObject sw) throws JSONException {
        return new JSONObject().put("srcextaddr", sw.optString("macaddr")).put("epid", sw.getInt("epid"));
    }

    /** Takes a device off the network: its endpoints leave the table and the areas; returns them. */
    private List<JSONObject> takeOff(String deviceid) throws JSONException {
        List<JSONObject> eps = new ArrayList<>();
        for (JSONObject d : tables.get("devices").values()) {
            if (d.optString("deviceid").equals(deviceid)) eps.add(d);
        }
        tables.get("devices").values().removeAll(eps);
        for (JSONObject a : tables.get("areas").values()) {
            JSONArray members = a.getJSONArray("members");
            for (int i = members.length() - 1; i >= 0; i--) {
                if (members.getJSONObject(i).optString("deviceid").equals(deviceid)) members.remove(i);
            }
        }
        return eps;
    }

    /**
     * The notice 32773 {devkeyid, nwkaddr, macaddr, eplist, state} that tells the app a device of the
     * table changed state (0 joined, and then online; 1 or 2 online, 3 offline, 4 gone: it then leaves
     * the table); null if unknown. The device keeps its new state.
     */
    public synchronized JSONObject notice(String deviceid, int state) throws JSONException {
        for (JSONObject n : nodes()) {
            if (!n.getString("devkeyid").equals(deviceid)) continue;
            if (state == 4) takeOff(deviceid);
            for (JSONObject d : tables.get("devices").values()) {
                if (d.getString("deviceid").equals(deviceid)) d.put("state", state == 0 ? 1 : state);
            }
            return n.put("commandid", 32773).put("state", state);
        }
        return null;
    }

    /** A device's current state: the one its last notice gave, else 1 (online). */
    private int state(String deviceid) throws JSONException {
        for (JSONObject d : tables.get("devices").values()) {
            if (d.getString("deviceid").equals(deviceid)) return d.optInt("state", 1);
        }
        return 1;
    }

    /** The buttons placed on a map app. */
    private static JSONArray coords(JSONObject mapapp) throws JSONException {
        if (!mapapp.has("coords")) mapapp.put("coords", new JSONArray());
        return mapapp.getJSONArray("coords");
    }

    /** Button ids are unique over all map apps, as the app keeps every button by its id. */
    private int nextCoordsId() throws JSONException {
        int id = 1;
        for (JSONObject m : tables.get("mapapps").values()) {
            for (int i = 0; i < coords(m).length(); i++) id = Math.max(id, coords(m).getJSONObject(i).getInt("coordsid") + 1);
        }
        return id;
    }

    /** An area's timed plans. */
    private static JSONArray plans(JSONObject area) throws JSONException {
        if (!area.has("plans")) area.put("plans", new JSONArray());
        return area.getJSONArray("plans");
    }

    /** The gateway's backup settings; none set means backup off and no backup made yet. */
    private JSONObject backup() throws JSONException {
        if (!gateway.has("backup")) {
            gateway.put("backup", new JSONObject().put("enable", 0).put("type", 0).put("period", 0).put("time", "").put("status", 0));
        }
        return gateway.getJSONObject("backup");
    }

    /** The device table as one record per device (its firmware version, if known), its endpoints in "eplist". */
    private List<JSONObject> nodes() throws JSONException {
        Map<String, JSONObject> nodes = new LinkedHashMap<>();
        for (JSONObject d : tables.get("devices").values()) {
            JSONObject n = nodes.get(d.getString("deviceid"));
            if (n == null) {
                n = new JSONObject().put("devkeyid", d.getInt("deviceid")).put("nwkaddr", d.optInt("nwkaddr")).put("eplist", new JSONArray());
                if (d.has("macaddr")) n.put("macaddr", d.getString("macaddr"));
                if (d.has("version")) n.put("version", d.getString("version"));
                nodes.put(d.getString("deviceid"), n);
            }
            n.getJSONArray("eplist").put(new JSONObject().put("epid", d.getInt("epid")).put("epname", d.getString("name")).put("devicetype", d.optInt("devicetype")));
        }
        return new ArrayList<>(nodes.values());
    }

    /**
     * The occupancy-sensor triggers (seed "triggers" {deviceid, epid, count, start}, 10-minute spans)
     * that start in [from, to], one tab-separated line each: index, sensor mac, endpoint, count, start
     * and end in seconds.
     */
    private byte[] triggers(long from, long to) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < triggers.length(); i++) {
            JSONObject t = triggers.getJSONObject(i);
            JSONObject sensor = tables.get("devices").get(deviceKey(t));
            long start = t.getLong("start");
            if (sensor == null || start < from || start > to) continue;
            text.append(i).append('\t').append(sensor.optString("macaddr")).append('\t').append(t.getInt("epid"))
                    .append('\t').append(t.getInt("count")).append('\t').append(start).append('\t').append(start + 600).append('\n');
        }
        return text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The power records (table "power") of hours from to before to, one tab-separated line a device
     * and local day: mac address, endpoint, year, month, day, then the day's 24 hourly kW·h.
     */
    private byte[] powerData(long from, long to) throws JSONException {
        Map<String, float[]> days = new TreeMap<>();
        Calendar at = Calendar.getInstance();
        for (JSONObject p : tables.get("power").values()) {
            JSONObject device = tables.get("devices").get(deviceKey(p));
            if (device == null || p.getLong("utctime") < from || p.getLong("utctime") >= to) continue;
            at.setTimeInMillis(p.getLong("utctime") * 3600000);
            days.computeIfAbsent(device.optString("macaddr") + "\t" + p.getInt("epid") + "\t" + at.get(Calendar.YEAR) + "\t"
                    + (at.get(Calendar.MONTH) + 1) + "\t" + at.get(Calendar.DAY_OF_MONTH), day -> new float[24])
                    [at.get(Calendar.HOUR_OF_DAY)] += (float) p.getDouble("energy") / 1000;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, float[]> day : days.entrySet()) {
            text.append(day.getKey());
            for (float kwh : day.getValue()) text.append('\t').append(kwh);
            text.append('\n');
        }
        return text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private JSONObject findFile(JSONObject req) throws JSONException {
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            if (f.getInt("filetype") == req.optInt("filetype") && (req.optInt("filetype") == 0
                    ? f.optInt("mapid") == req.optInt("mapid")
                    : req.optString("filename").isEmpty() || req.optString("filename").equals(f.getString("filename")))) {
                return f;
            }
        }
        return null;
    }

    private JSONObject create(String table, String idKey, JSONObject record) throws JSONException {
        int id = 1;
        for (String key : tables.get(table).keySet()) id = Math.max(id, Integer.parseInt(key) + 1);
        tables.get(table).put("" + id, record.put(idKey, id));
        return record;
    }

    /** Drops the entries equal to id (plain ids, or device keys of {deviceid, epid}); true if any was there. */
    private static boolean remove(JSONArray list, String id) throws JSONException {
        boolean found = false;
        for (int i = list.length() - 1; i >= 0; i--) {
            Object o = list.get(i);
            if ((o instanceof JSONObject ? deviceKey((JSONObject) o) : o.toString()).equals(id)) {
                list.remove(i);
                found = true;
            }
        }
        return found;
    }

    private static String deviceKey(JSONObject o) {
        return o.optString("deviceid") + ":" + o.optString("epid");
    }

    private static void merge(JSONObject from, JSONObject into) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
