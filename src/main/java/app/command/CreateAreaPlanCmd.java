/*
 * A singleton that sends "create area plan" requests and hands the results to listeners registered
 * under string keys. Creating the instance registers a CreateAreaPlanHandler for response id 218
 * and passes it this object. Each request reuses the inherited params map: it clears the map,
 * fills it and sends it with command id 217. notifyListeners is package-private, so only code in
 * this package, such as the registered handler, can trigger the callbacks.
 */
package app.command;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAreaPlanCmd extends BaseCommandManager
{
    /**
     * Created lazily by getInstance, so the response handler is registered only once this getter
     * has been called.
     */
    private static CreateAreaPlanCmd instance = null;

    /**
     * Synchronized so that two threads cannot each build an instance, which would register the
     * handler twice.
     */
    public static synchronized CreateAreaPlanCmd getInstance()
    {
        if (null == instance)
        {
            instance = new CreateAreaPlanCmd();
        }

        return instance;
    }

    private CreateAreaPlanCmd()
    {
        MessageDispatcher.getInstance().registerHandler(218, new CreateAreaPlanHandler(this));
    }

    public void requestCreatePlan(String groupId, String name, int startTime, int endTime,
        TreeSet<Integer> daysOfWeek, TreeSet<Integer> months, String profileId)
    {
        // params is inherited and shared across calls, so the keys from the previous request must
        // be dropped first.
        params.clear();

        params.put("commandid", 217);
        // Integer.valueOf throws NumberFormatException on a non-numeric group id, and then nothing
        // is sent.
        params.put("groupid", Integer.valueOf(groupId));

        params.put("planname", name);

        JSONObject timeSetting = new JSONObject();
        try
        {
            timeSetting.put("start", startTime);
            timeSetting.put("end", endTime);
            // The TreeSet gives the arrays in ascending order: days {5, 1, 3} become [1,3,5].
            timeSetting.put("weeks", new JSONArray(daysOfWeek));
            timeSetting.put("months", new JSONArray(months));
        }
        catch (JSONException e)
        {
            // After a JSONException the partly filled timeSetting is still put into params and
            // sent.
            e.printStackTrace();
        }
        params.put("timesetting", timeSetting);
        params.put("profileid", Integer.valueOf(profileId));

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Keyed by a string the caller chooses, and adding a listener under a key that is already
     * present replaces the earlier one.
     */
    private Map<String, CreateAreaPlanListener> listeners = new HashMap<String, CreateAreaPlanListener>();

    public interface CreateAreaPlanListener
    {
        void onCreatePlanResult(boolean success, String groupId, ScheduleDateFilter plan);
    }

    public void addListener(String key, CreateAreaPlanListener listener)
    {
        listeners.put(key, listener);
    }

    @SuppressWarnings("rawtypes")
    void notifyListeners(boolean success, String groupId, ScheduleDateFilter plan)
    {
        Iterator iter = listeners.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, CreateAreaPlanListener> e = (Map.Entry<String, CreateAreaPlanListener>) iter.next();
            // Null listeners are skipped, so a null put in through addListener causes no error.
            if (null != e.getValue())
            {
                ((CreateAreaPlanListener) e.getValue()).onCreatePlanResult(success, groupId, plan);
            }
        }
    }

}
