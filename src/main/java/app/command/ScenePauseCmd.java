/*
 * A singleton that holds keyed listeners for scene pause results. The constructor registers a
 * ScenePauseHandler, given this object, for message id 32786. That handler calls the
 * package-private notifyListeners with the scene id and pause flag.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScenePauseCmd extends BaseCommandManager
{
    private static ScenePauseCmd instance = null;

    public static synchronized ScenePauseCmd getInstance()
    {
        if (null == instance)
        {
            instance = new ScenePauseCmd();
        }

        return instance;
    }

    private ScenePauseCmd()
    {
        // The handler is registered only once, when getInstance first creates the instance.
        MessageDispatcher.getInstance().registerHandler(32786,
            new ScenePauseHandler(this));
    }

    /**
     * Keyed by caller-chosen strings, and adding under an existing key replaces that listener.
     */
    private Map<String, ScenePauseListener> listeners = new HashMap<String, ScenePauseListener>();

    public interface ScenePauseListener
    {
        public void onScenePauseResult(boolean success, String sceneId, boolean isPause);
    }

    public void addListener(String key, ScenePauseListener listener)
    {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String sceneId, boolean isPause)
    {
        Iterator it = listeners.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, ScenePauseListener> e = (Map.Entry<String, ScenePauseListener>) it.next();

            // Null listeners are skipped, and each remaining one gets the same three values.
            if (null != e.getValue())
            {
                ((ScenePauseListener) e.getValue()).onScenePauseResult(success, sceneId, isPause);
            }
        }
    }

}
