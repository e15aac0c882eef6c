/*
 * Applies a group color reply. It converts the gateway's H, S and L values back into an HSV float
 * array, updates the stored group on success, and then passes the converted values and a localized
 * message to GroupColorManager's listeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GroupColorHandler implements ResponseHandler {

    GroupColorHandler(GroupColorManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        float[] HSV = new float[3];
        String id = "" + jsonObj.getInt("groupid");
        JSONObject color = jsonObj.getJSONObject("color");
        // This scaling reverses the request's encoding: hue runs 0..254 and becomes degrees, e.g.
        // H 127 gives 360*127/254 = 180.0, S 254 gives 1.0 and L 255 gives 1.0.
        HSV[0] = (float) (360 * color.getInt("H")) / 254; //H;
        HSV[1] = ((float) color.getInt("S")) / 254; //S;
        HSV[2] = ((float) color.getInt("L")) / 255; //L;
        String name = "";
        // The name is looked up before the success check so that the failure message can name the
        // group too; it stays empty for unknown ids.
        if (DeviceStore.getInstance().devicesByKey.containsKey(id)) name = DeviceStore.getInstance().devicesByKey.get(id).getName();
        String rspMsg;
        if (success) {
            GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(id);
            // A success reply for a group no longer in the store returns without notifying
            // listeners or showing a message.
            if (group == null)  return;
            group.setHsv(HSV);
            // The level keeps the raw L value, so an L of 0 or 1 turns the group off and anything
            // higher turns it on.
            group.setLevel(color.getInt("L"));
            if (group.getLevel() <= 1) group.setOn(false);
             else group.setOn(true);
            CommonUtils.syncColorState(2, group);
            rspMsg = String.format(context.getResources().getString(R.string.change_area_color_success_msg), name);
        }
        else {
            rspMsg = String.format(context.getResources().getString(R.string.change_area_color_failed_msg), name);
            owner.showMessage(context, rspMsg, 1, false);
        }
        // Listeners get the converted values on both outcomes; only a failure shows a message
        // here.
        owner.notifyListeners(success, id, HSV[0], HSV[1], HSV[2], rspMsg);
    }

    private final GroupColorManager owner;
}
