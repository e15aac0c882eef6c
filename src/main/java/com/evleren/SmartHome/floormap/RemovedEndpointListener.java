/*
 * After controllers are removed, deletes the floormap buttons pointing at each successfully
 * removed device; devices whose removal failed keep their buttons.
 */
package com.evleren.SmartHome.floormap;

import app.command.ControllerRemover;
import app.command.FloormapButtonManager;
import app.devicelist.Device;
import app.device.store.DeviceStore;

import java.util.List;
import java.util.Map;

class RemovedEndpointListener implements ControllerRemover.RemoveListener {

    final FloormapScreen owner;

    RemovedEndpointListener(FloormapScreen o){
        owner = o;
    }

    @Override
    public void onRemoveResult(List<Device> successRemovedEpId, List<Device> failedRemoveEpId) {
        for(Device id:successRemovedEpId){
            for(Map.Entry<Integer,FloormapApp2> e:DeviceStore.getInstance().roomsById.entrySet()){
                for(int buttonId:e.getValue().getButtonIds()){
                    if(DeviceStore.getInstance().zonesById.containsKey(buttonId)){
                        SensorButton fb = DeviceStore.getInstance().zonesById.get(buttonId);
                        // compareTo returning 0 means the two ids are equal strings.
                        if(fb.getType() == 1 && id.getId().compareTo(fb.getBaseEntityId()) == 0){
                            FloormapButtonManager.getInstance().removeButton(e.getKey(),buttonId);
                            // The break stops scanning this room after the first match, so at most
                            // one button per room is removed per device. If buttons 3 and 5 in one
                            // room both match, only the one listed first goes. The search then
                            // moves on to the next room.
                            break;
                        }
                    }
                }
            }
        }
    }
}
