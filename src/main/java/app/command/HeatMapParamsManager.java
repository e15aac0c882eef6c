/*
 * Sends the heat map settings command (255) for one floor map app and relays results to listeners.
 * The reply is handled by HeatMapParamsCallback, which is registered for message 256 when the
 * single instance is created.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatMapParamsManager extends BaseCommandManager {

    public interface HeatMapParamsListener {
        void onHeatMapParamsSet(boolean success, int mapAppId);
    }

    private static HeatMapParamsManager instance;
    private Map<String, HeatMapParamsListener> listeners = new HashMap<>();

    public static synchronized HeatMapParamsManager getInstance() {
        if (instance == null) instance = new HeatMapParamsManager();
        return instance;
    }

    private HeatMapParamsManager() {
        MessageDispatcher.getInstance().registerHandler(256, new HeatMapParamsCallback(this));
    }

    public void setHeatMapParams(int mapAppId, boolean defaultRadius, Float mapScale, Integer mapDpi, Float radius, int minColor, int maxColor) {
        // The inherited params map is shared by every request, so it is emptied before new keys
        // are added.
        params.clear();

        params.put("commandid", 255);
        params.put("mapappid", mapAppId);

        JSONObject settings = new JSONObject();
        try {
            // Encoded as 1 or 0; the callback treats only 1 as true.
            settings.put("default_radius", defaultRadius?1:0);
            // Scale, dpi and radius are sent only for a custom radius, matching the callback,
            // which reads them only then; with defaultRadius true these three arguments are
            // ignored.
            if(!defaultRadius) {
                settings.put("map_scale", mapScale);
                settings.put("map_dpi", mapDpi);
                settings.put("real_radius", radius);
            }
            settings.put("min_color", minColor);
            settings.put("max_color", maxColor);

            params.put("settings", settings);

            MessageDispatcher.getInstance().send(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addListener(String key, HeatMapParamsListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listener entries are skipped; each listener gets the same outcome and map app id.
     */
    void notifyListeners(boolean success, int mapAppId) {
        for(Map.Entry e : listeners.entrySet()) {
            if(e.getValue() != null)
                ((HeatMapParamsListener) e.getValue()).onHeatMapParamsSet(success, mapAppId);
        }
    }
}
