/*
 * Handles the floor map details reply. On success it rebuilds the button set of the floor map
 * found by mapappid. The map's old buttons are dropped from DeviceStore's zonesById and its id
 * list is cleared. Each entry of coordslist then becomes a SensorButton, stored by coordinate id
 * and added to the map. On failure a long toast names the map. FloormapAppDetailsRequester's
 * listeners are notified either way.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.floormap.SensorButton;

class FloormapAppDetailsHandler implements ResponseHandler {

    final FloormapAppDetailsRequester owner;

    FloormapAppDetailsHandler(FloormapAppDetailsRequester FloormapAppDetailsRequester) {
        this.owner = FloormapAppDetailsRequester;
    }

    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        int mapAppId = message.getInt("mapappid");

        FloormapApp2 fm = null;

        if (DeviceStore.getInstance().roomsById.containsKey(mapAppId)) {
            fm = DeviceStore.getInstance().roomsById.get(mapAppId);
        }

        int i;
        if (success) {
            // getJSONArray throws JSONException if coordslist is absent, so a success reply must
            // carry it even when it is empty.
            JSONArray list = message.getJSONArray("coordslist");
            if (fm != null){

                for (int b : fm.getButtonIds()) {

                    if (DeviceStore.getInstance().zonesById.containsKey(b))
                        DeviceStore.getInstance().zonesById.remove(b);

                }

                // Old buttons are removed even when the new list is empty, so an empty coordslist
                // leaves the map with no buttons.
                fm.getButtonIds().clear();
            }

            if (list.length() > 0) {
                for (i = 0; i < list.length(); i++) {

                    SensorButton fb = null;
                    JSONObject item = list.getJSONObject(i);

                    int coordsId = item.getInt("coordsid");
                    String coordsStr = item.getString("locate");
                    // locate holds "left,top"; for example, "0.25,0.6" gives left 0.25 and top
                    // 0.6. Text with no comma makes reading parts[1] throw
                    // ArrayIndexOutOfBoundsException.
                    String parts[] = coordsStr.split(",");

                    float leftCord = Float.parseFloat(parts[0]);
                    float topCord  = Float.parseFloat(parts[1]);

                    // A device entry becomes type 1 keyed "deviceid-epid", and a group entry
                    // becomes type 2 keyed by the group id. An entry with neither field gets no
                    // button.
                    if (item.has("deviceid")) {
                        int deviceId = item.getInt("deviceid");
                        int eid = item.getInt("epid");

                        fb = new SensorButton(context, mapAppId, coordsId, 1, deviceId + "-" + eid, leftCord, topCord);
                    } else if (item.has("groupid")) {
                        int g = item.getInt("groupid");
                        fb = new SensorButton(context, mapAppId, coordsId, 2, "" + g, leftCord, topCord);
                    }

                    // If the map itself is not in the store, buttons are built but never stored.
                    if (fm != null && fb != null) {

                        DeviceStore.getInstance().zonesById.put(coordsId, fb);
                        fm.addButton(coordsId);

                    }

                }

            }
        } else {
            owner.showMessage(context,
                    String.format(context.getResources().getString(R.string.exception_msg_get_floormap_app_details_failed),
                            fm != null ? fm.getName() : ""), Toast.LENGTH_LONG, false);
        }

        owner.notifyListeners(success);
    }

}
