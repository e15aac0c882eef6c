/*
 * Singleton that builds control requests for devices and groups and registers a TargetStateHandler
 * for reply 208 when first created. Every request is command 207 with an action code. Each builder
 * clears the shared params map, then adds either deviceid and epid split from a dash-separated
 * endpoint id or groupid for a group, followed by the action and any value. Replies come back
 * through the handler, which calls notifyCalibrationResult, notifyModeChange and notifyRsp; the
 * last two pass the result to listeners registered under string keys.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;

public class WindowCoveringController extends BaseCommandManager {

    private static WindowCoveringController instance;

    /**
     * Created on first call; the constructor registers the reply handler, so the instance must
     * exist before a 208 reply can be routed.
     */
    public static WindowCoveringController getInstance() {
        if (instance == null) {
            instance = new WindowCoveringController();
        }
        return (instance);
    }

    private WindowCoveringController() {
        MessageDispatcher.getInstance().registerHandler(208, new TargetStateHandler(this));
    }

    /**
     * sendValue, sendValue2 and sendValue3 all pass their arguments unchanged to sendCommand.
     */
    public void sendValue(BaseEntity2 baseEntity, int action, int value) {
       sendCommand(baseEntity, action, value);
    }

    public void sendValue2(BaseEntity2 baseEntity, int action, int value) {
        sendCommand(baseEntity, action, value);
    }

    public void sendValue3(BaseEntity2 baseEntity, int action, int value) {
        sendCommand(baseEntity, action, value);
    }

    /**
     * A BaseEntity2 that is neither a Device nor a GroupEntity2 gets no target fields, only the
     * action and value.
     */
    private void sendCommand(BaseEntity2 baseEntity, int action, int value) {
        params.clear();
        params.put("commandid", 207);

        if(baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            // For an id of "12-3" this sends deviceid 12 and epid 3. An id without a dash throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException
            // before anything is sent.
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));

        }else if(baseEntity instanceof GroupEntity2) {
            GroupEntity2 group = (GroupEntity2)baseEntity;
            String groupId = group.getId();
            // The group id must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            params.put("groupid",Integer.valueOf(groupId));
        }

        params.put("action", action);  //control command id

        // Example: sendValue(device, 8, 40) adds percent 40, while action 4 with 40 adds value 40.
        // Any action outside these six sends no value at all.
        if(action == 8 || action == 12 || action == 5) {
            params.put("percent",value);
        } else if(action == 4 || action == 7 || action == 11) {
            params.put("value",value);
        }
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Only Device targets get target fields here; a group or other entity is sent with just the
     * action.
     */
    public void sendAction(BaseEntity2 baseEntity, int action) {
        params.clear();
        params.put("commandid", 207);

        if(baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));
        }
        params.put("action", action);  //control command id
        MessageDispatcher.getInstance().send(params);
    }

    public void setRunningMode(BaseEntity2 baseEntity, int runningMode) {
        params.clear();
        params.put("commandid", 207);

        if(baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));

        }else if(baseEntity instanceof GroupEntity2) {
            GroupEntity2 group = (GroupEntity2)baseEntity;
            String groupId = group.getId();
            params.put("groupid",Integer.valueOf(groupId));
        }

        // Action 13 carries the chosen running mode as "value", which the reply gives back.
        params.put("action", 13);  //control command id
        params.put("value", runningMode);
        MessageDispatcher.getInstance().send(params);
    }

    public void stopRunningMode(BaseEntity2 baseEntity) {
        params.clear();
        params.put("commandid", 207);

        if(baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));

        }else if(baseEntity instanceof GroupEntity2) {
            GroupEntity2 group = (GroupEntity2)baseEntity;
            String groupId = group.getId();
            params.put("groupid",Integer.valueOf(groupId));
        }
        // No value is sent; the reply handler reports running mode 0 for a stop.
        params.put("action", 14);  //control command id
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Axis calibration uses action codes 17, 18 and 19, which the reply handler maps back to X, Y
     * and Z.
     */
    public void calibrateX(BaseEntity2 baseEntity) {
        sendAxisAction(baseEntity, 17);
    }
    public void calibrateY(BaseEntity2 baseEntity) {
        sendAxisAction(baseEntity, 18);
    }
    public void calibrateZ(BaseEntity2 baseEntity) {
        sendAxisAction(baseEntity, 19);
    }

    /**
     * Builds the same request as sendCommand but never adds a value, whatever the action.
     */
    public void sendAxisAction(BaseEntity2 baseEntity, int action) {
        params.clear();
        params.put("commandid", 207);
        if (baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));
        }else if(baseEntity instanceof GroupEntity2) {
            GroupEntity2 group = (GroupEntity2)baseEntity;
            String groupId = group.getId();
            params.put("groupid",Integer.valueOf(groupId));
        }
        params.put("action", action);  //control command id
        MessageDispatcher.getInstance().send(params);
    }
    public void restorePackingPosition(BaseEntity2 baseEntity) {
        params.clear();
        params.put("commandid", 207);
        if (baseEntity instanceof Device) {
            Device endpoint = (Device)baseEntity;
            String[] ids = endpoint.getId().split("-");
            String controllerId = ids[0];
            String endpointId = ids[1];
            params.put("deviceid",Integer.valueOf(controllerId));
            params.put("epid", Integer.valueOf(endpointId));
        }else if(baseEntity instanceof GroupEntity2) {
            GroupEntity2 group = (GroupEntity2)baseEntity;
            String groupId = group.getId();
            params.put("groupid",Integer.valueOf(groupId));
        }
        params.put("action", 15);  //control command id
        MessageDispatcher.getInstance().send(params);
    }

     /**
      * Picks one of four messages by success and by axis. A non-empty axis such as "X" uses the
      * per-axis text with the letter and device name, and an empty axis uses the general text with
      * only the name.
      */
     final void notifyCalibrationResult(Context ctx, boolean success, String deviceid, String axis,String deviceName, int idType) {
        String rspMsg;
         if (success) {
            if(axis.compareTo("") != 0) {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_axis_motor_calibration_success_msg), axis, deviceName);
            } else {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_motor_calibration_success_msg), deviceName);
            }
         } else {
            if(axis.compareTo("") != 0) {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_axis_motor_calibration_failed_msg), axis, deviceName);
            } else {
                rspMsg = String.format(ctx.getResources().getString(R.string.start_motor_calibration_failed_msg), deviceName);
            }
         }
        ResultDialogManager.getInstance().showMessage(success, rspMsg);
    }

    public interface ModeChangeListener {
        void onModeChange(boolean success, String id, int action, int runningMode, int idType);   //idType == 1, id type is endpointid, idType == 2, id type is groupid
    }

    /**
     * Keyed by caller, so registering an existing key replaces its listener; a null listener is
     * stored but skipped when notifying.
     */
    private Map<String,ModeChangeListener> modeChangeListeners = new HashMap<>();

    public void registerModeChangeListener(String key, ModeChangeListener l) {
        modeChangeListeners.put(key, l);
    }

    /**
     * Called by the reply handler for actions 13 and 14 only; runningMode is 0 for a stop.
     */
    final void notifyModeChange(boolean success, String deviceid,int action, int runningMode, int idType){
        for(Map.Entry<String, ModeChangeListener> e : modeChangeListeners.entrySet()) {
            if(e.getValue() != null){
                e.getValue().onModeChange( success, deviceid, action, runningMode, idType);
            }
        }
    }

    public interface RspListener {
        void onRsp(boolean success, String deviceid,int action, int idType);
    }

    /**
     * These listeners hear about every 208 reply, whatever its action, through notifyRsp.
     */
    private Map<String,RspListener> rspListeners = new HashMap<>();

    public void registerRspListener(String key, RspListener l) {
        rspListeners.put(key, l);
    }

    void notifyRsp(boolean success, String deviceid,int action, int idType){
        // HashMap iteration order is unspecified, so listeners cannot rely on being called in
        // registration order.
        for(Map.Entry<String, RspListener> e : rspListeners.entrySet()) {
            if(e.getValue() != null){
                e.getValue().onRsp( success, deviceid, action, idType);
            }
        }
    }
}
