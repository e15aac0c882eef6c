/*
 * Handles each per-device reply of an add-to-area transaction and updates the shared tally on the
 * AreaCreator, reached through DeviceSelectCallback and DeviceSelectAction. A reply counts once
 * for its device: the id leaves the pending set, the timeout is restarted while other devices
 * remain, and a success or failure line is appended to the result message. When the last pending
 * device answers, loading closes, area details and a summary dialog appear, and the listener under
 * the group key with suffix "-1" is replaced by null.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupMemberNotifier;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class AddDeviceResultCallback implements GroupMemberNotifier.TransactionListener {

    final DeviceSelectCallback parent;

    AddDeviceResultCallback(DeviceSelectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccess, String groupId, String groupName, String deviceId, String deviceName, int transId) {
        // Replies for another group, another transaction number than 1, or a device that is no
        // longer pending are ignored, so a duplicate reply is never counted twice.
        if (parent.owner.groupId.compareTo(groupId) != 0 || 1 != transId || !parent.owner.owner.pendingDeviceIds.contains(deviceId)) {
            return;
        }
        parent.owner.owner.pendingDeviceIds.remove(deviceId);
        // Cancelling and then restarting gives the remaining devices a fresh full timeout window
        // after each reply.
        parent.owner.owner.cancelTimeout();
        if (parent.owner.owner.pendingDeviceIds.size() > 0) {
            parent.owner.owner.timeoutTimer.start();
        }
        if (!isSuccess) {
            parent.owner.owner.failedNames.add(deviceName);
            parent.owner.owner.resultMessage = parent.owner.owner.resultMessage + String.format(parent.owner.context.getResources().getString(R.string.add_device_to_area_failed_msg), deviceName, groupName) + "\n";
        } else {
            parent.owner.owner.successNames.add(deviceName);
            parent.owner.owner.resultMessage = parent.owner.owner.resultMessage + String.format(parent.owner.context.getResources().getString(R.string.add_device_to_area_success_msg), deviceName, groupName) + "\n";
        }
        if (parent.owner.owner.pendingDeviceIds.size() == 0) {
            parent.owner.owner.dismissLoading();
            parent.owner.owner.showDetails();
            // The summary is marked successful only when no device failed; one failure among many
            // makes the whole message a failure.
            if (parent.owner.owner.failedNames.size() == 0) {
                ResultDialogManager.getInstance().showMessage(true, parent.owner.owner.resultMessage);
            } else {
                ResultDialogManager.getInstance().showMessage(false, parent.owner.owner.resultMessage);
            }
            GroupMemberNotifier.getInstance().addTransListener(parent.owner.groupId + "-1", (GroupMemberNotifier.TransactionListener) null);
        }
    }
}
