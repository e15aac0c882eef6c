/*
 * Sends attribute settings for a scene and group, either with a full attribute list or as a bare
 * retry, and passes replies to keyed listeners. A single SceneSetListener is told before each
 * send, and SetSceneAttrsHandler, registered for reply id 292, calls notifyListeners with the
 * tokenid carried by the reply. Each send replaces the global DeviceStore.label token, so only the
 * latest request's token is kept there.
 */
package app.command;

import app.attribute.DeviceAttributes;
import app.device.store.DeviceStore;
import app.logging.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * this class is for managing set scene attributes command 291.
 */
public class SceneAttributesManager extends BaseCommandManager {

    private static SceneAttributesManager instance;
    /**
     * Only one scene listener is held; setSceneListener replaces it.
     */
    private SceneSetListener sceneListener;
    private Map<String, SceneAttrsListener> listeners = new HashMap<String, SceneAttrsListener>();

    public synchronized static SceneAttributesManager getInstance() {
        if (instance == null) instance = new SceneAttributesManager();
        return instance;
    }

    /////////////////private constructor////////////////
    private SceneAttributesManager() {
        MessageDispatcher.getInstance().registerHandler(292, new SetSceneAttrsHandler(this));
    }

    //////////////// JSON 291 command ////////////////////
    public void setSceneAttributes(String sceneid, String groupid,
                                   Map<Integer, DeviceAttributes> attrsMap, boolean retry) {
        // The scene listener hears of the request before params are built, so it is told even if
        // parsing the ids then throws.
        if (sceneListener != null)  sceneListener.onSceneSet(sceneid, groupid, retry);
        params.clear();
        params.put("commandid", 291);
        // sceneid and groupid must be numeric strings: "12" becomes 12, while "x" throws
        // NumberFormatException and nothing is sent.
        params.put("sceneid", Integer.valueOf(sceneid));
        params.put("groupid", Integer.valueOf(groupid));
        // A fresh 8-character token is stored globally and sent along; listeners later receive the
        // tokenid from the reply, which can be compared with DeviceStore.label.
        DeviceStore.label = com.evleren.SmartHome.utils.CommonUtils.randomString(8);
        params.put("tokenid", DeviceStore.label);

        // A retry sends no attrs and never reads attrsMap, so attrsMap may be null then; a first
        // attempt needs it non-null.
        if (!retry) {
            JSONArray jsonAttrs = new JSONArray();
            for (Map.Entry<Integer, DeviceAttributes> entry : attrsMap.entrySet()) {
                jsonAttrs.put(AttributeJsonHelper.toJson(entry.getKey(), entry.getValue()));
            }
            params.put("attrs", jsonAttrs);
        }
        // The retry flag is sent as 1 or 0.
        params.put("retry", retry ? 1 : 0);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(params.toString());
    }

    public interface SceneAttrsListener {
        void onAttrsResult(boolean success, String sceneid, String groupid, String tokenid);
    }

    public interface SceneSetListener {
        void onSceneSet(String sceneid, String groupid, boolean retry);
    }

    public void setSceneListener(SceneSetListener listener) {
        this.sceneListener = listener;
    }

    /**
     * A later add under the same key replaces the earlier listener.
     */
    public void addListener(String key, SceneAttrsListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Every non-null listener gets the same result, in HashMap order.
     */
    void notifyListeners(boolean success, String sceneid, String groupid, String tokenid) {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("rawtypes")
            Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() != null)
                ((SceneAttrsListener) pairs.getValue()).onAttrsResult(success, sceneid, groupid, tokenid);
        }
    }
}
