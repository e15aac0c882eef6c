/*
 * Starts an add-to-area batch for the ids picked in the selection dialog. It resets the owner's
 * tally, registers the result listener, shows loading, starts the timeout and sends one request
 * per id, then closes the dialog. With an empty selection no request is sent, and the timer's
 * finish only closes loading.
 */
package com.evleren.SmartHome.floormap;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import app.command.GroupMemberNotifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

class DeviceSelectCallback implements ItemSelectDialog.OnConfirmListener {
    final ItemSelectDialog selector;
    final DeviceSelectAction owner;

    DeviceSelectCallback(DeviceSelectAction owner, ItemSelectDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onConfirm(ArrayList<String> arrayList) {
        // New collections are made for every batch, so its results never mix with those of an
        // earlier batch.
        this.owner.owner.pendingDeviceIds = new HashSet();
        this.owner.owner.failedNames = new ArrayList();
        this.owner.owner.successNames = new ArrayList();
        this.owner.owner.resultMessage = "";
        this.owner.owner.pendingDeviceIds.addAll(arrayList);
        // The listener is registered before any request is sent, so an early reply is not missed.
        GroupMemberNotifier.getInstance().addTransListener(this.owner.groupId + "-1", new AddDeviceResultCallback(this));
        this.owner.owner.showLoading();
        this.owner.owner.timeoutTimer.start();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Every request uses transaction number 1, matching the filter in
            // AddDeviceResultCallback. The group id must parse as an integer or
            // NumberFormatException is thrown.
            GroupMemberNotifier.getInstance().addDeviceToGroupWithTrans(Integer.valueOf(this.owner.groupId).intValue(), (String) it.next(), 1);
        }
        this.selector.dismissDialog();
    }
}
