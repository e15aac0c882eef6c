/*
 * A singleton that sends a rename request for a stored device endpoint and passes rename results
 * to keyed listeners. The constructor registers a RenameDeviceHandler for response id 42, and
 * requests use command id 41. The device fields come from the stored profile through the inherited
 * putDeviceInfo, and the new name goes under "epname".
 */
package app.command;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RenameDeviceCmd extends BaseRequest
{

    private static RenameDeviceCmd instance = null;

    public static synchronized RenameDeviceCmd getInstance()
    {
        if (null == instance)
        {
            instance = new RenameDeviceCmd();
        }

        return instance;
    }

    private RenameDeviceCmd()
    {
        MessageDispatcher.getInstance().registerHandler(42,
            new RenameDeviceHandler(this));
    }

    /**
     * id is a profilesByKey key. If it is unknown, the method returns without sending.
     */
    public void requestRename(String id, String newName)
    {
        params.clear();

        if (!DeviceStore.getInstance().profilesByKey.containsKey(id))
        {
            return;
        }

        // The second clear repeats the first and leaves params empty before it is filled.
        params.clear();

        params.put("commandid", 41);
        // The profile is looked up again here, after the containsKey check above has confirmed it
        // exists.
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(id));
        params.put("epname", newName);

        MessageDispatcher.getInstance().send(params);

        // The request is logged only after it has been sent.
        AppLogger.getInstance().log(toJson());
    }

    /**
     * A listener added under an existing key replaces the earlier one.
     */
    private Map<String, RenameDeviceListener> listeners = new HashMap<String, RenameDeviceListener>();

    public interface RenameDeviceListener
    {
        public void onRenameResult(boolean success, String id, String name);
    }

    public void addListener(String key, RenameDeviceListener l)
    {
        listeners.put(key, l);
    }

    @SuppressWarnings("rawtypes")
    public void notifyListeners(boolean success, String id, String name)
    {
        Iterator iter = listeners.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, RenameDeviceListener> e = (Map.Entry<String, RenameDeviceListener>) iter.next();
            // Null entries are skipped, and every other listener gets the endpoint key and the new
            // name.
            if (null != e.getValue())
            {
                ((RenameDeviceListener) e.getValue()).onRenameResult(success, id, name);
            }
        }
    }
}
