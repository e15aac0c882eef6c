/*
 * Ends an add-to-area batch when replies do not all arrive in time. AreaCreator builds it with
 * 10000 ms and 1000 ms ticks, DeviceSelectCallback starts it, and AddDeviceResultCallback cancels
 * and restarts it after each reply. On expiry it closes loading and clears the group's transaction
 * listener. For each device id still pending it appends a timeout line to the shared result
 * message, then shows the failure summary and the area details.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.os.CountDownTimer;

import app.command.GroupMemberNotifier;
import app.device.store.DeviceStore;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.Iterator;

class AddDeviceTimeoutTimer extends CountDownTimer {

    final AreaCreator area;
    final String groupId;
    final Context context;
    final String groupName;

    AddDeviceTimeoutTimer(AreaCreator area, long millisInFuture, long countDownInterval, String groupId, Context context, String groupName) {
        super(millisInFuture, countDownInterval);
        this.area = area;
        this.groupId = groupId;
        this.context = context;
        this.groupName = groupName;
    }

    @Override
    public void onTick(long millsUtilFinished) {
    }

    @Override
    public void onFinish() {
        area.dismissLoading();
        GroupMemberNotifier.getInstance().addTransListener(groupId + "-1", (GroupMemberNotifier.TransactionListener) null);
        // Devices still pending when the timer expires are reported as timed out
        if (area.pendingDeviceIds != null && area.pendingDeviceIds.size() > 0) {
            Iterator iterator = area.pendingDeviceIds.iterator();
            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                // An id with no stored profile is still reported, with an empty name, rather than
                // skipped.
                String name = "";
                if (DeviceStore.getInstance().profilesByKey.containsKey(id)) {
                    name = DeviceStore.getInstance().profilesByKey.get(id).getName();
                }
                area.resultMessage = area.resultMessage + String.format(context.getResources().getString(R.string.add_device_to_area_timeout_msg), name, groupName) + "\n";

            }
            // Shown once after every pending line is appended, and always as a failure.
            ResultDialogManager.getInstance().showMessage(false, area.resultMessage);
            area.showDetails();
        }
    }
}
