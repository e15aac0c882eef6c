/*
 * Handles switch binding replies. The controller's endpoint key is built from deviceid and epid.
 * An autobind section is reported as a device or group bind result, and each btnscene entry as a
 * button bind result, through SwitchBindingManager. The overall success flag then goes to the
 * onResult listeners.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwitchBindingHandler implements ResponseHandler {

    final SwitchBindingManager owner;
    SwitchBindingHandler(SwitchBindingManager switchBindingManager) {
        this.owner = switchBindingManager;
    }

    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        int controllerDeivceId = message.getInt("deviceid");
        int controllerEpId = message.getInt("epid");

        int state;
        String mode;
        int i;
        boolean s;
        // A reply may carry autobind, btnscene, both or neither; with neither, only the overall
        // result is reported.
        if (message.has("autobind")) {
            JSONObject evt = message.getJSONObject("autobind");
            mode = evt.getString("mode");
            state = evt.getInt("success");
            int deviceId, groupId;

            if(evt.has("deviceid")) {
                 deviceId = evt.getInt("deviceid");
                 int eid = evt.getInt("epid");
                 // Within each section, a success value of 0 means the bind worked, and any other
                 // value counts as a failure.
                 s = state == 0;
                 // The mode flag is true only for the exact text BIND, so UNBIND or any other
                 // value gives false.
                 owner.notifyBindResult(s,
                         CommonUtils.buildEndpointKey(controllerDeivceId + "", controllerEpId + ""),
                         CommonUtils.buildEndpointKey(deviceId + "", eid + ""), mode.compareTo("BIND") == 0);
            }

            // An autobind section that has both deviceid and groupid triggers both callbacks.
            if (evt.has("groupid")) {
                groupId = evt.getInt("groupid");
                s = state == 0;
                owner.notifyGroupBindResult(s,
                        CommonUtils.buildEndpointKey(controllerDeivceId + "", controllerEpId + ""),
                        groupId + "", mode.compareTo("BIND") == 0);
            }
        }

        if (message.has("btnscene")) {
            JSONArray list = message.getJSONArray("btnscene");

            for (i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);

                int btnNum = item.getInt("btnnum");
                int sceneId = item.getInt("sceneid");
                int areaId = item.getInt("groupid");
                mode = item.getString("mode");
                state = item.getInt("success");
                s = state == 0;
                owner.notifyButtonBindResult(s, CommonUtils.buildEndpointKey(controllerDeivceId + "", controllerEpId + ""),
                        btnNum, "" + sceneId, "" + areaId, mode.compareTo("BIND") == 0);
            }

        }

        owner.notifyListeners(success);
    }

}
