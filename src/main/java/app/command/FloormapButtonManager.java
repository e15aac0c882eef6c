package app.command;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.logging.AppLogger;

/**
 * Singleton that places, moves and removes the device and area buttons of a floor-map app, all as
 * command 167 told apart by "op" (create, update, delete); replies arrive as 168.
 */
public class FloormapButtonManager extends BaseRequest {
    private static FloormapButtonManager instance;
    private Map<String, ResponseListener> listeners = new HashMap<>();

    public static synchronized FloormapButtonManager getInstance() {
        if (instance == null) {
            instance = new FloormapButtonManager();
        }
        return instance;
    }

    private FloormapButtonManager() {
        MessageDispatcher.getInstance().registerHandler(168, new FloormapButtonHandler(this));
    }

    /**
     * A device button carries the device's deviceid and epid, any other entity is an area and
     * carries its groupid; relXY is sent as "x,y".
     */
    public void addButton(BaseEntity2 entity, int mapAppId, float[] relXY) {
        // Clearing params keeps a coordsid left over from an earlier update or delete out of this
        // create. relXY needs at least two entries.
        params.clear();
        params.put("commandid", 167);
        params.put("op", "create");
        params.put("mapappid", mapAppId);
        // Float text joined by a comma, for example 0.25 and 0.5 give "0.25,0.5". This is the form
        // the handler splits on the comma.
        params.put("locate", relXY[0] + "," + relXY[1]);
        if (entity instanceof Device) {
            putDeviceInfo((Device) entity);
        } else {
            // A non-device entity needs a decimal id, or Integer.valueOf throws before anything is
            // sent.
            params.put("groupid", Integer.valueOf(entity.getId()));
        }
        MessageDispatcher.getInstance().send(params);
        // Logs the params just sent.
        AppLogger.getInstance().log(toJson());
    }

    public void moveButton(int mapAppId, int buttonId, float[] relXY) {
        // Clearing drops the groupid or device fields a create may have left, so only the button
        // id and position go.
        params.clear();
        params.put("commandid", 167);
        params.put("op", "update");
        params.put("mapappid", mapAppId);
        params.put("coordsid", buttonId);
        params.put("locate", relXY[0] + "," + relXY[1]);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void removeButton(int mapAppId, int buttonId) {
        // A delete carries no locate, so its reply leaves x and y at 0 in the handler.
        params.clear();
        params.put("commandid", 167);
        params.put("op", "delete");
        params.put("mapappid", mapAppId);
        params.put("coordsid", buttonId);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, ResponseListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(String operation, boolean success, int mapAppId, int buttonId, int type, String entityId, float x, float y) {
        for (Map.Entry<String, ResponseListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onOperationResponse(operation, success, mapAppId, buttonId, type, entityId, x, y);
            }
        }
    }

    /**
     * type is 1 for a device button (entityId "deviceid-epid") and 2 for an area button (entityId
     * the group id), 0 when the reply names neither.
     */
    public interface ResponseListener {
        void onOperationResponse(String operation, boolean success, int mapAppId, int buttonId, int type, String entityId, float x, float y);
    }
}
