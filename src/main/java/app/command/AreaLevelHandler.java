/*
 * Handles the reply to an area level change by reading the group id and the color's L value from
 * the message. On success it stores the level on the group held in DeviceStore, turns the group
 * off for levels of 1 or less, and sets the HSV value component before syncing color state. On
 * failure it shows a long toast. In both cases the owning GroupLevelManager's listeners receive
 * the result, level and message text.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

class AreaLevelHandler implements ResponseHandler {

    final GroupLevelManager owner;
    AreaLevelHandler(GroupLevelManager areaLevelManager) {
        this.owner = areaLevelManager;
    }


    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        // The numeric id is turned into a string because devicesByKey is keyed by strings.
        String groupId = message.getInt("groupid") + "";
        String groupName = "";
        int l = message.getJSONObject("color").getInt("L");

        if (DeviceStore.getInstance().devicesByKey.containsKey(groupId))
            groupName = DeviceStore.getInstance().devicesByKey.get(groupId).getName();

        String msg;
        if (success) {
            // apply change
            GroupEntity2 g = DeviceStore.getInstance().devicesByKey.get(groupId);
            // A success reply for a group that is not in the store ends here, so no listener is
            // notified.
            if (g == null) {

                return;
            }

            g.setLevel(l);
            // Levels 0 and 1 count as off; for example, L=128 leaves the group on.
            if (l <= 1)
                g.setOn(false);
            else g.setOn(true);
            float[] colorState = g.getHsv();
            // Divides by 255 to get a fraction, so L=128 gives about 0.502.
            colorState[2] = l / (float) 255;
            CommonUtils.syncColorState(2, g);

            msg = String.format(context.getResources().getString(R.string.adjust_area_level_success_msg), groupName);
        }
        else {
            msg = String.format(context.getResources().getString(R.string.adjust_area_level_failed_msg), groupName);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        owner.notifyListeners(success, groupId, l, msg);

    }
}
