package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.schedule.ScheduleEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 158 to a new schedule: the schedule the gateway made {scheduleid, desc} is kept
 * in the store's schedule map and handed to the listeners.
 */
class CreateScheduleHandler implements ResponseHandler {
    final ScheduleManager owner;

    CreateScheduleHandler(ScheduleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        ScheduleEntity schedule = null;
        if (success) {
            schedule = new ScheduleEntity();
            schedule.setId("" + json.getInt("scheduleid"));
            schedule.setDescription(json.optString("desc"));
            DeviceStore.getInstance().groupsByKey.put(schedule.getId(), schedule);
        }
        owner.notifyListeners(success, schedule);
    }
}
