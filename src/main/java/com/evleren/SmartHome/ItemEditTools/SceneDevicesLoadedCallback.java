/*
 * Handles a scene–group relation reply for DevicesInGroupDialog. Only operation 1 replies whose
 * scene id and group id both match the dialog's entities are acted on, and for those the parent is
 * dismissed whatever the outcome. On success, the group's member ids are turned into device
 * profiles, grouped by scene membership into the dialog's entries, and shown. On failure, a toast
 * appears.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.SceneGroupMemberCmd;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;
import java.util.Set;

class SceneDevicesLoadedCallback implements SceneGroupMemberCmd.RelationListener {
    final DevicesInGroupDialog owner;
    SceneDevicesLoadedCallback(DevicesInGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRelationResult(boolean success, String sceneId, String groupId, int operation) {
        if(operation == 1) {
            // Replies for another scene or group are ignored, and the listener stays registered
            // for the matching reply.
            if((owner.sceneEntity.getId().compareTo(sceneId) == 0) && (owner.groupEntity.getId().compareTo(groupId) == 0)) {
                owner.dismissParent();
                if(success){
                    // data source
                    Set<String> deviceList = DeviceStore.getInstance().devicesByKey
                            .get(groupId)
                            .getDeviceIds();
                    ArrayList<BaseEntity2> _data = new ArrayList<>();
                    for(String s : deviceList) {
                        // Ids with no profile, or whose profile has type 0xFE01, are left out of
                        // the list.
                        if(DeviceStore.getInstance().profilesByKey.containsKey(s)
                                && (DeviceStore.getInstance().profilesByKey.get(s).getDeviceType() != 0xFE01)) {
                            _data.add(DeviceStore.getInstance().profilesByKey.get(s));
                        }
                    }
                    // The cast goes through the raw ArrayList so the list of BaseEntity2 can be
                    // stored as BaseEntity2. No element is checked.
                    owner.devices = (ArrayList<BaseEntity2>) (ArrayList) _data;

                    // add scene grouping entry
                    GroupSorter.getInstance().groupBySceneMembership(sceneId, groupId,
                            owner.devices, owner.entries);
                    // groupBySceneMembership fills owner.entries, and showEntries then displays
                    // them.
                    owner.showEntries(owner.entries);
                }
                else {
                    owner.showToast(owner.context.getResources().getString(R.string.get_scene_device_relation_failed));
                }

                // Sets the listener under "ShowDevicesInGroupDialog" to null once a matching reply
                // has been handled.
                SceneGroupMemberCmd.getInstance().addListener("ShowDevicesInGroupDialog", null);
            }
        }
    }
}
