package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.schedule.ScheduleEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 158 to a set schedule: the schedule the gateway made or changed {scheduleid,
 * sceneid, active, desc, timesetting} is kept in the store's schedule map and handed to the
 * listeners.
 */
class CreateScheduleHandler implements ResponseHandler {
    final ScheduleManager owner;

    CreateScheduleHandler(ScheduleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        ScheduleEntity schedule = null;
        // Only a successful reply is parsed and stored; a failure passes null. The schedule goes
        // in under its id, replacing an earlier entry with that id.
        if (success) {
            schedule = ScheduleCmd.parseSchedule(json);
            DeviceStore.getInstance().groupsByKey.put(schedule.getId(), schedule);
        }
        owner.notifyListeners(success, schedule);
    }
}
