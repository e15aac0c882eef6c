/*
 * Handles replies to window covering control commands. It first works out the target: an endpoint
 * key from deviceid and epid with idType 1, or a group id with idType 2, and looks up a display
 * name for it. With neither field, the id stays empty and idType stays -1. It then branches on the
 * returned action code, either showing a result message or forwarding to the controller's
 * calibration or mode-change notifiers. Finally it calls notifyRsp for every reply.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

 class TargetStateHandler implements ResponseHandler {
    final WindowCoveringController outer;

     TargetStateHandler(WindowCoveringController outer) {
        this.outer = outer;
    }

    @Override
    public void  onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        String deviceName = "";
        String deviceid = "";
        int idType = -1;
        if(jsonObj.has("deviceid")) {
            idType = 1;  //终端设备
            String controllerId = "" + jsonObj.getInt("deviceid");
            // When deviceid is present, epid must be too, or getInt throws and no listener is
            // notified.
            String endpointId = "" + jsonObj.getInt("epid");
            deviceid = (CommonUtils.buildEndpointKey(controllerId, endpointId));
            if(DeviceStore.getInstance().profilesByKey.containsKey(deviceid)){
                // Endpoint names come from profilesByKey, while group names below come from
                // devicesByKey.
                deviceName = ((BaseEntity2) (DeviceStore.getInstance().profilesByKey.get(deviceid))).getName();
            }
        } else if(jsonObj.has("groupid")) {
            idType = 2;  //组
            deviceid = ("" + jsonObj.getInt("groupid"));
            if(DeviceStore.getInstance().devicesByKey.containsKey(deviceid)){
                deviceName = ((BaseEntity2) (DeviceStore.getInstance().devicesByKey.get(deviceid))).getName();
            }
        }
        // action is required; a reply without it throws before any branch runs.
        int action = jsonObj.getInt("action");
        String rspMsg;
        if(action == 13) {  // start auto running mode/effect
            int runningMode = 0;
            // The running mode defaults to 0 when value is missing; setRunningMode sends it under
            // the same name.
            if(jsonObj.has("value")) {
                runningMode = jsonObj.getInt("value");
            }
            if(success) {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_auto_running_mode_success_msg), deviceName);
            } else {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_auto_running_mode_failed_msg), deviceName);
            }
            ResultDialogManager.getInstance().showMessage(success, rspMsg);
            outer.notifyModeChange(success, deviceid, action, runningMode, idType);
        } else if(action == 14) {  //stop auto running mode/effect
            if(success) {
                rspMsg = String.format(ctx.getResources().getString(R.string.stop_auto_running_mode_success_msg), deviceName);
            } else {
                rspMsg = String.format(ctx.getResources().getString(R.string.stop_auto_running_mode_failed_msg), deviceName);
            }
            ResultDialogManager.getInstance().showMessage(success, rspMsg);
            outer.notifyModeChange(success, deviceid, action, 0, idType);
        } else if(action == 8 || action == 12 || action == 5) {
            if(!success) {
                rspMsg = String.format(ctx.getResources().getString(R.string.robotic_track_light_motor_control_failed_msg), deviceName);
                ResultDialogManager.getInstance().showMessage(false, rspMsg);
            }
        } else if(action == 17) {  //start x axis motor calibration
            // The controller builds the calibration message from the axis letter passed in.
            outer.notifyCalibrationResult(ctx,success, deviceid, "X", deviceName, idType);
        } else if(action == 18) {  //start y axis motor calibration
            outer.notifyCalibrationResult(ctx,success, deviceid, "Y", deviceName, idType);
        } else if(action == 19) {  //start z axis motor calibration
            outer.notifyCalibrationResult(ctx,success, deviceid, "Z", deviceName, idType);
        } else if(action == 15) {  //restore to packing position
            if(success) {
                rspMsg = String.format(ctx.getResources().getString(R.string.restore_to_packing_position_success_msg), deviceName);
            } else {
                rspMsg = String.format(ctx.getResources().getString(R.string.restore_to_packing_position_failed_msg), deviceName);
            }
            ResultDialogManager.getInstance().showMessage(success, rspMsg);
        } else if(action == 20) {  //start motor calibration
            // An empty axis makes notifyCalibrationResult choose the general calibration message
            // instead of a per-axis one.
            outer.notifyCalibrationResult(ctx, success, deviceid, "",deviceName, idType);
        }

        // Runs for every reply, including action codes that match no branch above.
        outer.notifyRsp( success, deviceid, action, idType);
    }
}
