/*
 * Renders a backup-info reply as readable text in the owning BackupAndRecoveryView. Replies whose
 * endpoint id differs from the entity's id are ignored. A matching reply first hides the progress
 * spinner. On failure, the view's failure label and alert dialog are shown. On success, the JSON
 * is walked in order: device id, endpoint id, then the backup file's time and its groups with
 * their scenes and scene attributes. After each id comes the name found in DeviceStore, or a
 * not-found label. A JSONException ends the walk early, but whatever text was built so far is
 * still displayed.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.res.AppConfig;
import app.core.common.command.BackupInfoManager;
import app.entity.BaseEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoCallback implements BackupInfoManager.BackupInfoListener {

    DeviceInfoCallback(final BackupAndRecoveryView outer, final BaseEntity2 entity, final Context context) {
        this.outer = outer;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void onBackupInfo(boolean success, String epDeviceId, JSONObject jsonObj) {

        // Replies for other entities return here, so they leave this view's spinner and text
        // unchanged.
        if(epDeviceId.compareTo(entity.getId()) != 0){
            return;
        }
        outer.hideProgress();
        int index;
        // These stay empty when the reply lacks "deviceid" or "epid". The endpoint lookup key then
        // becomes, for example, "-3" when only an epid of 3 is present.
        String deviceId = "";
        String epId= "";
        String text = "";
        // On failure, text stays empty, so the final setText clears infoText.
        if(!success){
            outer.loadFailureText.setVisibility(View.VISIBLE);
            outer.alertDialog.show();
        }else{
            try{
                if(jsonObj.has("deviceid")){
                    // The int is turned into a string because sensorsByKey is keyed by strings;
                    // for example, 12 becomes "12".
                    deviceId = ""+jsonObj.getInt("deviceid");
                    text += ("\n" + context.getResources().getString(R.string.label_device_id) + deviceId +"\t\t"+context.getResources().getString(R.string.label_device_name));
                    if(!DeviceStore.getInstance().sensorsByKey.containsKey(deviceId)){
                        text += context.getResources().getString(R.string.not_found);
                    }
                    if(DeviceStore.getInstance().sensorsByKey.containsKey(deviceId)){
                        text += DeviceStore.getInstance().sensorsByKey.get(deviceId).getName();
                    }

                }
                if(jsonObj.has("epid")){
                    epId = ""+jsonObj.getInt("epid");
                    text += ("\n\t" + context.getResources().getString(R.string.label_ep_id) + epId +"\t\t"+context.getResources().getString(R.string.label_ep_name));
                    // Endpoint profiles are keyed as device id, a dash, then endpoint id, for
                    // example "12-3".
                    if(!DeviceStore.getInstance().profilesByKey.containsKey(deviceId + "-" + epId)){
                        text += context.getResources().getString(R.string.not_found);
                    }
                    if(DeviceStore.getInstance().profilesByKey.containsKey(deviceId+ "-" + epId)){
                        text += DeviceStore.getInstance().profilesByKey.get(deviceId+ "-" +epId).getName();
                    }
                }
                if(jsonObj.has("backfile")){
                    JSONObject backFile = jsonObj.getJSONObject("backfile");
                    text += ("\n\t"+context.getResources().getString(R.string.label_backup_file));
                    // An empty backfile object means there is no backup. This string is read
                    // through the application context rather than the view's context.
                    if(backFile.length() == 0)
                    {
                        text += MyApplication.getAppContext().getResources().getString(R.string.no_backup);
                    }else {
                        if(backFile.has("time")){
                            // The stored time is in seconds and is scaled to milliseconds for
                            // formatDateTime. The 1000L makes the product a long, so 1500 becomes
                            // 1500000 without int overflow.
                            text += ("\n\t\t"+context.getResources().getString(R.string.label_backup_time)+ CommonUtils.formatDateTime(backFile.getLong("time")*1000L));
                        }
                        if(backFile.has("groups")){
                            text += ("\n\t\t"+context.getResources().getString(R.string.label_area_list));
                            JSONArray groupsArray = backFile.getJSONArray("groups");
                            // An empty groups array is written as "[  ]", the same form used for
                            // an empty scenes array below.
                            if(groupsArray.length() == 0){
                                text += ("[  ]");
                            }else{
                                // index is declared at method level; the nested scene loop uses
                                // its own counter, i.
                                for(index = 0; index < groupsArray.length(); index ++){
                                    JSONObject group =groupsArray.getJSONObject(index);
                                    if(group.has("groupid")){
                                        text += ("\n\t\t\t"+context.getResources().getString(R.string.label_area_id)+group.getInt("groupid")+"\t\t"+context.getResources().getString(R.string.label_area_name));
                                        // Group ids are resolved against devicesByKey, using the
                                        // id turned into a string.
                                        if(!DeviceStore.getInstance().devicesByKey.containsKey(""+group.getInt("groupid"))){
                                            text += context.getResources().getString(R.string.not_found);
                                        }
                                        if(DeviceStore.getInstance().devicesByKey.containsKey(""+group.getInt("groupid"))){
                                            text += DeviceStore.getInstance().devicesByKey.get(""+group.getInt("groupid")).getName();
                                        }
                                    }
                                    if(group.has("scenes")) {
                                        text += ("\n\t\t\t\t"+context.getResources().getString(R.string.label_scene_list));
                                        JSONArray scenesArray = group.getJSONArray("scenes");
                                        if(scenesArray.length() == 0){
                                            text += ("[  ]");
                                        }else{
                                            for(int i= 0; i < scenesArray.length(); i ++){
                                                JSONObject scene =scenesArray.getJSONObject(i);
                                                if(scene.has("sceneid")){
                                                    text += ("\n\t\t\t\t\t"+context.getResources().getString(R.string.label_scene_id)+scene.getInt("sceneid")+"\t\t"+context.getResources().getString(R.string.label_scene_name));
                                                    // Scene ids are resolved against statesByKey.
                                                    if(!DeviceStore.getInstance().statesByKey.containsKey(""+scene.getInt("sceneid"))){
                                                        text += context.getResources().getString(R.string.not_found);
                                                    }
                                                    if(DeviceStore.getInstance().statesByKey.containsKey(""+scene.getInt("sceneid"))){
                                                        text += DeviceStore.getInstance().statesByKey.get(""+scene.getInt("sceneid")).getName();
                                                    }
                                                }
                                                if(scene.has("attrs")){
                                                    text += ("\t\t");
                                                    JSONObject attr = scene.getJSONObject("attrs");
                                                    if(attr.has("level")){
                                                        text += (context.getResources().getString(R.string.label_level)+attr.getInt("level"));
                                                    }
                                                    if(attr.has("onoff")){
                                                        int onoff = attr.getInt("onoff");
                                                        // Only 0 and 1 are written; any other onoff value
                                                        // adds nothing.
                                                        if(onoff == 0){
                                                            text += ("\t\t"+context.getResources().getString(R.string.label_onoff)+context.getResources().getString(R.string.off));
                                                        }else if(onoff == 1){
                                                            text += ("\t\t"+context.getResources().getString(R.string.label_onoff)+context.getResources().getString(R.string.on));
                                                        }
                                                    }
                                                    if(attr.has("color")){
                                                        JSONArray colorArr = attr.getJSONArray("color");
                                                        // Elements 11 and 12 are taken as low and high
                                                        // bytes, so 0x70 and 0x17 give 112 + 23*256 = 6000.
                                                        // An array shorter than 13 elements throws a
                                                        // JSONException, which ends the walk.
                                                        int color = colorArr.getInt(11) + (colorArr.getInt(12)<<8);
                                                        text += ("\t\t"+context.getResources().getString(R.string.color_temperature)+": "+color);
                                                    }
                                                    if(attr.has("wc")){
                                                        // axis values are stored as little-endian 16-bit pairs
                                                        JSONArray wcEle = attr.getJSONArray("wc");
                                                        // For example, 0x2C and 0x01 give 44 + 256 = 300.
                                                        int x = wcEle.getInt(0) + (wcEle.getInt(1)<<8);
                                                        int y = wcEle.getInt(2) + (wcEle.getInt(3)<<8);
                                                        text += ("\t\t"+context.getResources().getString(R.string.label_xaxis)+x);
                                                        // The endpoint is looked up again for each cluster
                                                        // check. If it is missing from profilesByKey, no
                                                        // Y or Z value is shown.
                                                        if(DeviceStore.getInstance().profilesByKey.containsKey(deviceId+"-"+epId) && DeviceStore.getInstance().profilesByKey.get(deviceId+"-"+epId).getDeviceType() == 61441){
                                                            text += ("\t\t"+context.getResources().getString(R.string.label_yaxis)+ (y-30));
                                                        }else if(DeviceStore.getInstance().profilesByKey.containsKey(deviceId+"-"+epId) && DeviceStore.getInstance().profilesByKey.get(deviceId+"-"+epId).getDeviceType() == 0x0202){
                                                            text += ("\t\t"+context.getResources().getString(R.string.label_yaxis)+ (y));
                                                        }
                                                        // Z is read from elements 4 and 5 and shown only for
                                                        // type 0x0202.
                                                        if(DeviceStore.getInstance().profilesByKey.containsKey(deviceId+"-"+epId) && DeviceStore.getInstance().profilesByKey.get(deviceId+"-"+epId).getDeviceType() == 0x0202){
                                                            int z = wcEle.getInt(4) + (wcEle.getInt(5)<<8);
                                                            text += ("\t\t"+context.getResources().getString(R.string.label_zaxis)+z);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (JSONException e){
                // The error dialog appears only when AppConfig.debugEnabled is set; the method
                // then carries on and shows the partial text.
                e.printStackTrace();
                if(AppConfig.debugEnabled){
                    String tt = "JSON parse error,commandid = 184,";
                    ResultDialogManager.getInstance().showMessage(false, tt+e.toString());
                }
            }
        }
        // Reached on both failure and success for a matching reply.
        outer.infoText.setText(text);
    }

    /**
     * outer is the view whose widgets are updated; entity's id is the filter for incoming replies.
     */
    final BackupAndRecoveryView outer;
    final BaseEntity2 entity;
    final Context context;
}
