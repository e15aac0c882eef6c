/*
 * Builds and sends the create-area request and passes the gateway's reply to listeners kept by
 * key. The private constructor registers an AreaCreateHandler for reply 266 and gives it this
 * instance. Replies are therefore routed only after getInstance has run once. The handler reaches
 * notifyListeners with the new area's id, name, map app, button id and position.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;

/**
 * Singleton that creates an area placed on a floor-map app, command 265; the reply arrives as 266.
 */
public class AreaCreator extends BaseCommandManager {
    private static AreaCreator instance;
    private Map<String, CreateCallback> listeners = new HashMap<>();

    public static synchronized AreaCreator getInstance() {
        if (instance == null) {
            instance = new AreaCreator();
        }
        return instance;
    }

    private AreaCreator() {
        MessageDispatcher.getInstance().registerHandler(266, new AreaCreateHandler(this));
    }

    /**
     * relXY is the button's place on the map, sent as "x,y".
     */
    public void createArea(String name, int mapAppId, float[] relXY) {
        // params is cleared first so that no key of an earlier request on this singleton goes out
        // with this one.
        params.clear();
        params.put("commandid", 265);
        params.put("groupname", name);
        params.put("mapappid", mapAppId);
        // relXY needs at least two entries. The floats are joined as Java prints them, so {0.25f,
        // 0.5f} gives "0.25,0.5".
        params.put("coordsvalue", relXY[0] + "," + relXY[1]);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, CreateCallback listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId, String groupName, int mapAppId, int buttonId, float x, float y) {
        for (Map.Entry<String, CreateCallback> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onAreaCreated(success, groupId, groupName, mapAppId, buttonId, x, y);
            }
        }
    }

    public interface CreateCallback {
        void onAreaCreated(boolean success, String groupId, String groupName, int mapAppId, int buttonId, float x, float y);
    }
}
