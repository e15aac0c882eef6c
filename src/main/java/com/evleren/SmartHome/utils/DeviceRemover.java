/*
 * Removes selected devices and sensors by sending gateway commands, and picks the device strategy
 * from the gateway app version. removeSelected routes to removeByController for versions 207.3 up
 * to but not including 300, and to removeLegacy otherwise. removeLegacy sends per-device commands
 * and asks for confirmation before removing a repeater, while removeByController collects distinct
 * controller ids and removes them in one call. Commands are tagged with the static
 * DeviceStore.label, refreshed with CommonUtils.randomString(8) before sending. removeSensors
 * marks scene entities as removing, then either detaches their trigger groups or removes the
 * sensor directly.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;

import app.command.ControllerRemover;
import app.command.GreenPowerManager;
import app.command.NetworkDeviceManager;
import app.command.SensorRemover;
import app.command.TriggerManager;
import app.devicelist.Device;
import app.dialog.AlertDialog2;
import app.entity.BaseEntity2;
import app.res.scene.SceneEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceRemover {
    /**
     * Remove based on gateway version
     */
    public static void removeSelected(Context ctx, List<BaseEntity2> itemSelected) {
        DeviceStore.label = CommonUtils.randomString(8);
        // The version is read as [major, minor]. For example, 207.2 and 206.9 go to removeLegacy,
        // 207.3 and 250.0 go to removeByController, and 300.0 goes to removeLegacy.
        if (CommonUtils.getGwAppVersion()[0] >= 207 && CommonUtils.getGwAppVersion()[0] < 300) {
            if (CommonUtils.getGwAppVersion()[0] == 207) {
                if (CommonUtils.getGwAppVersion()[1] >= 3) {
                    removeByController(ctx, (List)itemSelected);
                } else {
                    removeLegacy(ctx, (List)itemSelected);
                }
            } else {
                removeByController(ctx, (List)itemSelected);
            }
        } else {
            //old version
            removeLegacy(ctx, (List)itemSelected);
        }
    }
    public static void removeLegacy(Context ctx, List<BaseEntity2> itemSelected) {
        ArrayList<String> itemSelectedIds = new ArrayList();
        for(BaseEntity2 be:itemSelected){
            itemSelectedIds.add(be.getId());
        }
        ArrayList<String> alreadyRemoveBecauseSameRFhw = new ArrayList<>();
        List<String> alreadyRemovedGreenPowers = new ArrayList<>();
        // Green power ids listed by a selected repeater that are also selected are collected, so
        // their own removal is skipped below. For example, selecting a repeater with green powers
        // A and B plus A itself skips the separate command for A.
        for(BaseEntity2 be:itemSelected){
            // category 8: repeater
            if(be instanceof Device&&((Device) be).getDeviceType()==8) {
                Device repeater = (Device) be;
                for (String id : repeater.getGreenPowerIds()) { //powerList
                    if (itemSelectedIds.contains(id)) {
                        alreadyRemovedGreenPowers.add(id);
                    }
                }
            }
        }
        for (BaseEntity2 entity : itemSelected) {
            String sid = entity.getId();
            if (entity instanceof Device) {
                Device endpointEntity = (Device) entity;
                // category 65025: green power device
                if (endpointEntity.getDeviceType() == 65025) {
                    if (alreadyRemovedGreenPowers.contains(sid)) {
                        continue;
                    }
                    // Green power devices are removed through GreenPowerManager using both
                    // hardware id and entity id, not through a device command.
                    GreenPowerManager.getInstance().removeGreenPower(endpointEntity.getHardwareId(), endpointEntity.getId());
                } else if (endpointEntity.getDeviceType() == 8) {
                    // A repeater is not removed here. It gets a confirmation dialog that back
                    // press and outside touches cannot dismiss, and its id is handed to
                    // RepeaterRemoveListener. Each selected repeater opens its own dialog.
                    String msg = String.format(ctx.getString(R.string.alert_when_remove_repeater),endpointEntity.getName());
                    AlertDialog2 alert = new AlertDialog2(ctx, ctx.getResources().getString(R.string.remove_alert), msg);
                    alert.setCancelable(false);
                    alert.setCanceledOnTouchOutside(false);
                    alert.setActionListener(new RepeaterRemoveListener(sid));
                    alert.show();
                } else {
                    if (alreadyRemoveBecauseSameRFhw.contains(sid)) {
                        continue;
                    }
                    // All other device types get one device command tagged with the current label.
                    NetworkDeviceManager.getInstance().sendDeviceCommand(sid, DeviceStore.label);
                }
            }
        }
    }

    /**
     * Used from gateway version 207.3 on: removes the devices through their controllers.
     */
    public static void removeByController(Context ctx, List<BaseEntity2> itemSelected) {
        List<String> controllerIdsOfDevicesToBeRemoved = new ArrayList<>();

        ArrayList<String> itemSelectedIds = new ArrayList();
        for(BaseEntity2 be:itemSelected){
            itemSelectedIds.add(be.getId());
        }

        List<String> alreadyRemovedGreenPowers = new ArrayList<>();
        for(BaseEntity2 be:itemSelected){
            // category 8: repeater
            if(be instanceof Device&&((Device) be).getDeviceType()==8) {
                Device repeater = (Device) be;
                for (String id : repeater.getGreenPowerIds()) { //powerList
                    if (itemSelectedIds.contains(id)) {
                        alreadyRemovedGreenPowers.add(id);
                    }
                }
            }
        }

        for (BaseEntity2 entity : itemSelected) {
            String sid = entity.getId();
            if (entity instanceof Device) {
                Device endpointEntity = (Device) entity;

                // Several selected endpoints can share one controller id from getDeviceId, so ids
                // are deduplicated; three endpoints on one controller yield one entry. Non-Device
                // entities are ignored.
                if (!controllerIdsOfDevicesToBeRemoved.contains(endpointEntity.getDeviceId())) {
                    controllerIdsOfDevicesToBeRemoved.add(endpointEntity.getDeviceId());
                }
            }
        }

        // A new label is drawn here, replacing the one set in removeSelected before the command
        // goes out.
        DeviceStore.label = CommonUtils.randomString(8);
        // Nothing is sent when no selected entity is a Device.
        if(controllerIdsOfDevicesToBeRemoved.size()>0)
            ControllerRemover.getInstance().removeControllers(controllerIdsOfDevicesToBeRemoved, DeviceStore.label);
    }

    public static void removeSensors(Context ctx, List<BaseEntity2> itemsToBeRemoved){
        for (BaseEntity2 entity : itemsToBeRemoved) {
            String sid = entity.getId();
            // Only SceneEntity2 items that already have a state in DeviceStore.statesByKey are
            // handled; other items are ignored.
            if (entity instanceof SceneEntity2) {
                if(DeviceStore.getInstance().statesByKey.containsKey(sid)){
                    DeviceStore.getInstance().statesByKey.get(sid).setRemoving(true);
                    // A sensor with trigger groups is detached from each group through
                    // removeGroupFromScene, all calls sharing one fresh label. Only a sensor with
                    // no triggers is removed directly. Ids are parsed with Integer.valueOf, so a
                    // non-numeric id throws NumberFormatException.
                    if(DeviceStore.getInstance().statesByKey.get(sid).getTriggerIds().size()>0){
                        DeviceStore.label = CommonUtils.randomString(8);
                        for (String sd:DeviceStore.getInstance().statesByKey.get(sid).getTriggerIds()){
                            TriggerManager.getInstance().removeGroupFromScene(Integer.valueOf(sid), Integer.valueOf(sd), false, DeviceStore.label);
                        }
                    }else{
                        SensorRemover.getInstance().removeSensor(Integer.valueOf(sid));
                    }
                }
            }
        }
    }
}
