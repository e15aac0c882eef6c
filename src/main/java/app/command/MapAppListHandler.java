/*
 * Rebuilds the floor-map app store from the list reply and then tells GroupManager's listeners
 * whether it succeeded. A failed reply leaves the store untouched, and a successful reply with an
 * empty list leaves the store empty.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapApp2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the stored floor-map apps with the list received (id, name, floor plan); their buttons
 * come with each app's details (187).
 */
class MapAppListHandler implements ResponseHandler {
    final GroupManager owner;

    MapAppListHandler(GroupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        if (success) {
            JSONArray list = jsonObj.getJSONArray("list");
            // The list field is read before the store is cleared, so a reply without a list throws
            // before anything is emptied. An item missing a field throws midway and leaves the
            // store partly filled.
            DeviceStore.getInstance().roomsById.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                FloormapApp2 app = new FloormapApp2();
                app.setId(item.getInt("mapappid"));
                app.setName(item.getString("name"));
                app.setFloormapId(item.getInt("mapid"));
                DeviceStore.getInstance().roomsById.put(app.getId(), app);
            }
        }
        owner.notifyListeners(success);
    }
}
