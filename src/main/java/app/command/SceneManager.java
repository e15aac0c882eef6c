/*
 * Sends two kinds of scene update, a rename and a priority change, both under command id 5, and
 * passes the replies to keyed listeners. SceneUpdateHandler, registered for reply id 6, tells the
 * two kinds apart by whether the reply has a scenename or an opt field, and calls the matching
 * notify method. Each request is logged after it is sent.
 */
package app.command;

import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * manager for scene update operation
 */
public class SceneManager extends BaseCommandManager {

    private static SceneManager instance;
    private Map<String, SceneListener> listeners = new HashMap<String, SceneListener>();

    public synchronized static SceneManager getInstance() {
        if (instance == null) instance = new SceneManager();
        return instance;
    }

    private SceneManager() {
        MessageDispatcher.getInstance().registerHandler(6, new SceneUpdateHandler(this));
    }

    //////////////// JSON 5 commands ////////////////////
    public void updateSceneName(int sceneid, String scenename) {
        params.clear();
        params.put("commandid", 5);
        params.put("sceneid", sceneid);
        params.put("scenename", scenename);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(this.toJson());
    }

    /**
     * The priority goes inside an opt object, and overridesecs is added only when the priority is
     * SceneEntity2.PRIORITY_OVERRIDE; otherwise the argument is not used. A JSONException while
     * building opt is printed, and opt is sent with whatever it holds by then.
     */
    public void updateScenePriority(int sceneid, int priority, int overridesecs) {
        params.clear();
        params.put("commandid", 5);
        params.put("sceneid", sceneid);
        JSONObject opt = new JSONObject();
        try {
            opt.put("priority", priority);
            if (priority == SceneEntity2.PRIORITY_OVERRIDE)
                opt.put("overridesecs", overridesecs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("opt", opt);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(this.toJson());
    }

    /**
     * Both callbacks go to every listener, so an implementation handles whichever change it cares
     * about.
     */
    public interface SceneListener {
        void onNameChanged(boolean success, String sceneid, String scenename);

        void onPriorityChanged(boolean success, String sceneid, int priority, int overridesecs);
    }

    /**
     * A later add under the same key replaces the earlier listener.
     */
    public void addListener(String key, SceneListener l) {
        listeners.put(key, l);
    }

    /**
     * SceneUpdateHandler calls this only for a successful rename, so success is true from there;
     * every non-null listener is told, in HashMap order.
     */
    public void notifyNameChanged(boolean success, String sceneid, String scenename) {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("rawtypes")
            Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() != null) {
                SceneListener l =  (SceneListener) pairs.getValue();
                l.onNameChanged(success, sceneid, scenename);
            }
        }
    }

    /**
     * SceneUpdateHandler calls this only for a successful priority change; overridesecs is 0
     * unless the priority is the override value.
     */
    public void notifyPriorityChanged(boolean success, String sceneid, int priority, int overridesecs) {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("rawtypes")
            Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() != null) {
                SceneListener l =  (SceneListener) pairs.getValue();
                l.onPriorityChanged(success, sceneid, priority, overridesecs);
            }
        }
    }
}
