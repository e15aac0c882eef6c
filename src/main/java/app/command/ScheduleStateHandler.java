/*
 * Applies a schedule state reply: it stores the state on the matching entry in
 * DeviceStore.groupsByKey, asks GatewayStateManager for status, and passes the id and state to the
 * ScheduleNotifySender's notifyState.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleStateHandler implements ResponseHandler
{
    final ScheduleNotifySender scheduleCmd;

    ScheduleStateHandler(ScheduleNotifySender scheduleCmd)
    {
        this.scheduleCmd = scheduleCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        int scheduleid = jsonObj.getInt("scheduleid");
        int state = jsonObj.getInt("state");
        
        // groupsByKey uses the decimal string of the schedule id as its key.
        if (DeviceStore.getInstance().groupsByKey.containsKey(""+scheduleid))
        {
            DeviceStore.getInstance().groupsByKey.get(""+scheduleid).setState(state);
        }

        // The status request with argument 4 is sent for every reply, even when no stored entry
        // matched.
        GatewayStateManager.getInstance().requestStatus(4);
        
        scheduleCmd.notifyState(scheduleid, state);
    }
}
