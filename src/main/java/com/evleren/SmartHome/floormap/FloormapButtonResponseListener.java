/*
 * Handles server replies for floormap button create, update and delete operations. It resolves the
 * room from fAppId and the button's target entity from type to build a localized message. On
 * success it applies the change to the screen through addButton, moveButton or removeButton; on
 * failure it records the message with MessageRecorder. Either way ResultDialogManager shows the
 * outcome. Replies for unknown rooms are only logged, and other operation names do nothing.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;

import app.command.FloormapButtonManager;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.message.MessageRecorder;
import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class FloormapButtonResponseListener implements FloormapButtonManager.ResponseListener {

    final FloormapScreen owner;

    FloormapButtonResponseListener(FloormapScreen o){
        owner = o;
    }

    @Override
    public void onOperationResponse(String operation, boolean success, int fAppId, int btnId, int type, String eId, float x, float y) {
        FloormapApp2 fApp = DeviceStore.getInstance().roomsById.get(fAppId);
        BaseEntity2 be = null;
        String msg;
        // Type 1 resolves against profiles and type 2 against devices; any other type or an
        // unknown id leaves be null, so messages use an empty name.
        if(type == 1 && DeviceStore.getInstance().profilesByKey.containsKey(eId)){
            be = DeviceStore.getInstance().profilesByKey.get(eId);
        }else if(type == 2 &&  DeviceStore.getInstance().devicesByKey.containsKey(eId)){
            be = DeviceStore.getInstance().devicesByKey.get(eId);
        }
        // Without a room, no message can be built or button changed, so the reply is dropped after
        // logging.
        if(fApp == null) {
            Log.d("FloormapFragment","FloormapButtonManageJson.OnRspListener,fApp is null " + operation);
            return;
        }

        // Calling equals on the literal keeps a null operation from throwing; it then matches no
        // branch.
        if("create".equals(operation)){
            if(!success){
                // The resource text is formatted with the entity name first and the room name
                // second.
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.add_button_to_floormap_failed_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
                MessageRecorder.getInstance().addMessage(msg,1);
            }
            else{
                // The screen changes only on success; the button is added at the x, y position the
                // reply carries.
                owner.addButton(fApp,btnId,type,eId,x,y);
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.add_button_to_floormap_success_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
            }
            ResultDialogManager.getInstance().showMessage(success,msg);

        }else if("update".equals(operation)){
            if(!success){
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.update_button_location_on_floormap_failed_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
                MessageRecorder.getInstance().addMessage(msg,1);
            }
            else{
                // Moves the existing button to the reported x, y.
                owner.moveButton(fApp,btnId,x,y);
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.update_button_location_on_floormap_success_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
            }
            ResultDialogManager.getInstance().showMessage(success, msg);

        }else if("delete".equals(operation)){
            if(!success){
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.delete_button_from_floormap_failed_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
                MessageRecorder.getInstance().addMessage(msg,1);
            }
            else{
                // A failed delete leaves the button on the screen.
                owner.removeButton(fApp,btnId);
                msg = String.format(
                        MyApplication.getAppContext().getResources().getString(R.string.delete_button_from_floormap_success_msg),
                        be != null ? be.getName() : "",
                        fApp.getName()
                );
            }
            ResultDialogManager.getInstance().showMessage(success,msg);
        }
    }
}
