/*
 * Handles the reply to a heat map settings update (message 256). On success it copies the
 * confirmed settings onto the floor map app in DeviceStore. On failure it shows an error naming
 * the map. In both cases HeatMapParamsManager's listeners get the outcome and the map app id.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;

class HeatMapParamsCallback implements ResponseHandler {
    final HeatMapParamsManager manager;

    HeatMapParamsCallback(final HeatMapParamsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        final int mapAppId = jsonObj.getInt("mapappid");
        FloormapApp2 floormapApp = DeviceStore.getInstance().roomsById.get(mapAppId);
        String mapAppName = "";
        // An unknown map app id leaves the name empty, and the settings are then not stored
        // anywhere.
        if(floormapApp != null)
            mapAppName = floormapApp.getName();

        if(success) {
            JSONObject settings = jsonObj.getJSONObject("settings");
            int minColor = settings.getInt("min_color");
            int maxColor = settings.getInt("max_color");

            boolean defaultRadius = false;
            // Only 1 means the default radius; any other value, e.g. 0 or 2, leads to reading the
            // custom scale, dpi and radius.
            if(settings.getInt("default_radius") == 1)
                defaultRadius = true;

            Float mapScale = null;
            Integer mapDpi = null;
            Float radius = null;
            // With the default radius these three stay null and are written as null below,
            // clearing any custom values on the map.
            if(!defaultRadius) {
                mapScale = (float)settings.getDouble("map_scale");
                mapDpi = settings.getInt("map_dpi");
                radius = (float)settings.getDouble("real_radius");
            }

            if(floormapApp != null) {
                floormapApp.setUseDefault(defaultRadius);
                floormapApp.setScale(mapScale);
                floormapApp.setDpi(mapDpi);
                floormapApp.setRadius(radius);
                floormapApp.setMinColor(minColor);
                floormapApp.setMaxColor(maxColor);
            }
        } else {
            // Failure is shown both in the result dialog and through the manager's showMessage.
            String rspMsg = String.format(ctx.getResources().getString(R.string.update_heatmap_params_failed_msg), mapAppName);
            ResultDialogManager.getInstance().showMessage(false, rspMsg);
            manager.showMessage(ctx, rspMsg, 1, false);
        }

        manager.notifyListeners(success, mapAppId);
    }
}
