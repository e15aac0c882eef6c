/*
 * Holds the state and dialogs for filling a newly created area, identified by its group id, with
 * devices. showAlert opens a confirmation whose callback, DeviceSelectAction, lets the user pick
 * devices. DeviceSelectCallback then resets the package-visible tally fields (pending ids, success
 * and failure names, result message) and starts the timer. The result callback and the timer
 * update that tally and call back into the loading, timeout and details helpers here. The tally
 * fields stay null until the first selection is confirmed.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import app.device.store.DeviceStore;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import com.evleren.SmartHome.release.R;

import java.util.List;
import java.util.Set;

public class AreaCreator {
    private String groupId;
    private String groupName;
    private Context context;
    /**
     * Fires after 10 seconds unless cancelled; the same timer is reused by every batch started
     * from this instance.
     */
    CountDownTimer timeoutTimer;
    Set<String> pendingDeviceIds;
    List<String> failedNames;
    String resultMessage;
    List<String> successNames;
    private LoadingDialog loadingDialog;
    private ConfirmDialog alertDialog;

    public AreaCreator(Context ctx, String groupId, String groupName) {
        this.context = ctx;
        this.groupId = groupId;
        this.groupName = groupName;
        this.timeoutTimer = new AddDeviceTimeoutTimer(this, 10000, 1000, groupId, ctx, groupName);
        this.alertDialog = new ConfirmDialog(ctx, ctx.getResources().getString(R.string.action_alert), String.format(ctx.getResources().getString(R.string.alert_when_create_area_from_floormap_success), new Object[]{groupName}));
        this.alertDialog.setConfirmCallback(new DeviceSelectAction(this, groupId, ctx));
    }

    final void showLoading() {
        if (this.loadingDialog == null) {
            // Created once on first use and reused afterwards; the context must be an Activity or
            // this cast throws.
            this.loadingDialog = new LoadingDialog((Activity) this.context, R.layout.dialog_loading1, this.context.getResources().getString(R.string.please_wait));
        }
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
    }

    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    final void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
    }

    final void showDetails() {
        // Details appear only if the group is still in the device store; otherwise nothing
        // happens.
        if (DeviceStore.getInstance().devicesByKey.containsKey(this.groupId)) {
            AreaDetailsDialog areaDetailsDialog = new AreaDetailsDialog(this.context, DeviceStore.getInstance().devicesByKey.get(this.groupId));
            areaDetailsDialog.show();
        }
    }

    public void showAlert() {
        this.alertDialog.show();
    }
}
