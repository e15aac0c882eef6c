/*
 * Sends a color change for a device group and passes the results to keyed listeners. Requests go
 * out as command 19, and replies arrive through GroupColorHandler, registered for id 20, which
 * calls notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupColorManager extends BaseCommandManager {

    private static GroupColorManager instance;
    private Map<String, GroupColorListener> listeners = new HashMap<String, GroupColorListener>();

    private GroupColorManager() {
        MessageDispatcher.getInstance().registerHandler(20, new GroupColorHandler(this));
    }

    public synchronized static GroupColorManager getInstance() {
        if (instance == null) instance = new GroupColorManager();
        return instance;
    }

    /**
     * hsv holds hue in degrees, and saturation and value from 0 to 1. Each is scaled to the
     * gateway's integer range and truncated, e.g. {180, 0.5, 0.5} becomes H 127, S 127, L 127. If
     * building the color object throws, the stack trace is printed and the command is still sent,
     * without a color.
     */
    public void setGroupColor(int groupid, float[] hsv) {
        params.clear();
        params.put("commandid", 19);
        params.put("groupid", groupid);
        JSONObject gcolor = null;
        try {
            gcolor = new JSONObject();
            gcolor.put("H", (int) (((float) hsv[0]) * 254 / 360));
            gcolor.put("S", (int) (((float) hsv[1]) * 254));
            gcolor.put("L", (int) (((float) hsv[2]) * 255));
            params.put("color", gcolor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageDispatcher.getInstance().send(params);
    }

    public interface GroupColorListener {
        void onColorResult(boolean success, String groupid, float h, float s, float v, String rspMsg);
    }

    /**
     * A later add under the same key replaces the earlier listener.
     */
    public void addListener(String key, GroupColorListener l) {
        listeners.put(key, l);
    }

    /**
     * Every non-null listener receives the same values, in HashMap order.
     */
    public void notifyListeners(boolean success, String groupid, float h, float s, float v, String rspMsg) {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("rawtypes")
            Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() != null) ((GroupColorListener) pairs.getValue()).onColorResult(success, groupid, h, s, v, rspMsg);
        }
    }
}
