/*
 * Singleton that builds map app requests and, on first use, registers a MapAppHandler for reply
 * 174. Every request is sent as command 173 with an op of create, delete or update. Create names
 * the map by mapid, while delete and rename address an existing map app by mapappid. Each of the
 * three listener slots holds a single listener, so setting one replaces the previous one. The
 * slots are package-private fields, which lets handlers in this package read them.
 */
package app.command;

import com.evleren.SmartHome.floormap.FloormapApp2;

public class MapAppController extends BaseCommandManager {

    private static MapAppController instance;

    public static synchronized MapAppController getInstance() {
        if (instance == null) {
            instance = new MapAppController();
        }
        return (instance);
    }

    private MapAppController() {
        MessageDispatcher.getInstance().registerHandler(174, new MapAppHandler(this));
    }

    public void createMap(int mapId, String mapAppName) {
        // Clearing the shared map stops keys from an earlier call, such as name and mapid left by
        // a create, from being sent with a later delete.
        params.clear();
        params.put("commandid", 173);
        params.put("op", "create");
        params.put("mapid", mapId);
        params.put("name", mapAppName);
        MessageDispatcher.getInstance().send(params);
    }

    public void deleteMap(int mapAppId) {
        params.clear();
        params.put("commandid", 173);
        params.put("op", "delete");
        params.put("mapappid", mapAppId);
        MessageDispatcher.getInstance().send(params);
    }

    public void renameMap(int mapAppId, String newName) {
        params.clear();
        params.put("commandid", 173);
        params.put("op", "update");
        params.put("mapappid", mapAppId);
        params.put("name", newName);
        MessageDispatcher.getInstance().send(params);
    }

    public interface MapAppListener {
        void onMapAppResult(boolean success, int errorCode, String operation, String msg);
    }

    /**
     * Holds at most one listener and may be null until set.
     */
    MapAppListener mapAppListener;

    public void setMapAppListener(MapAppListener l) {
        mapAppListener = l;
    }

    public interface MapAppOpListener {
        void onMapAppOpResult(boolean success, int mapAppId, String operation, String m);
    }

    MapAppOpListener mapAppOpListener;
    public void setMapAppOpListener(MapAppOpListener l) {
        mapAppOpListener = l;
    }

    public interface FloorMapListener {
        void onFloorMapResult(boolean success, FloormapApp2 f2,String msg);
    }

    FloorMapListener floorMapListener;
    public void setFloorMapListener(FloorMapListener l) {
        floorMapListener = l;
    }

}
