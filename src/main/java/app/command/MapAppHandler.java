/*
 * Dispatches the floor-map app reply by its op string. Only successful replies change roomsById.
 * The listener for each op is still called on failure if it is set. An op other than the three
 * named does nothing.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapApp2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the floor-map app reply 174 and keeps roomsById in step with it: "create" adds the app
 * {mapappid, mapid, name}, "delete" drops it, "update" renames it. Each operation has its own
 * listener.
 */
class MapAppHandler implements ResponseHandler {
    final MapAppController owner;

    MapAppHandler(MapAppController owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        String op = json.getString("op");
        int mapAppId = json.optInt("mapappid");
        String name = json.optString("name");
        // Looked up before the op switch so that delete can still pass on the app it removes; for
        // create this value is replaced by a new object.
        FloormapApp2 app = DeviceStore.getInstance().roomsById.get(mapAppId);
        if (op.equals("create")) {
            if (success) {
                app = new FloormapApp2();
                app.setId(mapAppId);
                app.setName(name);
                app.setFloormapId(json.getInt("mapid"));
                DeviceStore.getInstance().roomsById.put(mapAppId, app);
            }
            if (owner.mapAppListener != null) owner.mapAppListener.onMapAppResult(success, mapAppId, name, "");
        } else if (op.equals("delete")) {
            if (success) DeviceStore.getInstance().roomsById.remove(mapAppId);
            // Unlike the other ops, delete tells its listener nothing when the id was not stored,
            // since it passes the app object rather than its id.
            if (owner.floorMapListener != null && app != null) owner.floorMapListener.onFloorMapResult(success, app, "");
        } else if (op.equals("update")) {
            if (success && app != null) app.setName(name);
            if (owner.mapAppOpListener != null) owner.mapAppOpListener.onMapAppOpResult(success, mapAppId, name, "");
        }
    }
}
