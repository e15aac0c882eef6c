/*
 * When a device removal reports state 4 or 255, deletes the floormap buttons that point to that
 * device in every room.
 */
package com.evleren.SmartHome.floormap;

import app.command.FloormapButtonManager;
import app.command.NetworkDeviceManager;
import app.devicelist.Device;
import app.device.store.DeviceStore;

import java.util.Map;

class EndpointStateListener implements NetworkDeviceManager.RemoveDeviceListener {

    final FloormapScreen owner;

    EndpointStateListener(FloormapScreen o){
        owner = o;
    }

    @Override
    public void onRemoveResult(boolean success, Device dev, int state, String msg) {
        // Any other state leaves the buttons untouched; the success flag is not consulted.
        if (state == 4 || state == 255){
            for(Map.Entry<Integer,FloormapApp2> e:DeviceStore.getInstance().roomsById.entrySet()){
                for(int buttonId:e.getValue().getButtonIds()){
                    if(DeviceStore.getInstance().zonesById.containsKey(buttonId)){
                        SensorButton fb = DeviceStore.getInstance().zonesById.get(buttonId);
                        // Only buttons of type 1 whose base entity id equals the device id match.
                        // There is no break, so every such button in a room is removed.
                        if(fb.getType() == 1 && dev.getId().equals(fb.getBaseEntityId())){
                            FloormapButtonManager.getInstance().removeButton(e.getKey(),buttonId);
                        }
                    }
                }
            }
        }
    }
}
