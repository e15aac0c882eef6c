/*
 * A singleton that requests version details from the gateway and passes the ten values in the
 * reply to its keyed listeners. The constructor registers a DfuVersionQueryHandler, given this
 * object, under the id android.R.id.hint. The request uses android.R.attr.allowClearUserData as
 * its command id. Both values are Android resource constants used here as plain ints.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DfuVersionQueryCmd extends BaseCommandManager
{
    private static DfuVersionQueryCmd instance = null;

    public static synchronized DfuVersionQueryCmd getInstance()
    {
        if (null == instance)
        {
            instance = new DfuVersionQueryCmd();
        }

        return instance;
    }

    private DfuVersionQueryCmd()
    {
        // The handler is registered only once, when getInstance first builds the singleton, so
        // replies that arrive before that call have no handler here.
        MessageDispatcher.getInstance().registerHandler(android.R.id.hint, new DfuVersionQueryHandler(this));
    }

    public void requestDfuVersion()
    {
        // The inherited params map is cleared so that no keys from an earlier request are sent
        // along with this one, which carries only the command id.
        params.clear();

        params.put("commandid", android.R.attr.allowClearUserData);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Listeners are kept by key, so an addListener call with an existing key replaces that
     * listener.
     */
    private Map<String, DfuVersionListener> listeners = new HashMap<String, DfuVersionListener>();

    public interface DfuVersionListener
    {
        /**
         * Each version field arrives as a String, and the handler supplies them in this fixed
         * order.
         */
        public void onDfuVersionResult(boolean success, String vendor, String gwHwVer,
            String gwFwVer, String appHwVer, String appSwVer, String sysCapId, String sysUpTime,
            String gwName, String gwMac);
    }

    public void addListener(String key, DfuVersionListener l)
    {
        listeners.put(key, l);
    }

    @SuppressWarnings("rawtypes")
    public void notifyListeners(boolean success, String vendor, String gwHwVer, String gwFwVer,
        String appHwVer, String appSwVer, String sysCapId, String sysUpTime, String gwName,
        String gwMac)
    {
        Iterator iter = listeners.entrySet().iterator();

        while (iter.hasNext())
        {
            Map.Entry<String, DfuVersionListener> e = (Map.Entry<String, DfuVersionListener>) iter.next();
            // Null entries are skipped, and every other listener gets the same ten values.
            if (null != e.getValue())
            {
                ((DfuVersionListener) e.getValue()).onDfuVersionResult(success, vendor, gwHwVer, gwFwVer, appHwVer,
                    appSwVer, sysCapId, sysUpTime, gwName, gwMac);
            }
        }
    }

}
