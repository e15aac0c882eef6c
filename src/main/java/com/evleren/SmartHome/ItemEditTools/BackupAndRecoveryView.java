/*
 * Builds the backup-and-restore panel for one entity and, at construction, asks BackupInfoManager
 * for that entity's backup info. Replies arrive through listener objects registered with three
 * managers under one string key, and DeviceInfoCallback writes the backup description into this
 * view's widgets. The backup button and the restore row each send a request and start the spinning
 * progress image. The package-private fields infoText, loadFailureText, alertDialog and entity are
 * read directly by the helper listeners, so renaming or retyping them affects those classes too.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.common.command.BackupInfoManager;
import app.command.DeviceBackupManager;
import app.core.common.command.RestoreManager;
import app.devicelist.Device;
import app.dialog.AlertDialog2;
import app.entity.BaseEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.Map;

public class BackupAndRecoveryView implements View.OnClickListener {

    private RelativeLayout restoreLayout;
    private Button backupButton;
    private ImageView progressImage;
    private Animation rotateAnimation;
    private Context context;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Set by DeviceInfoCallback to the formatted backup description, or to an empty string when
     * the info request fails.
     */
    TextView infoText;
    /**
     * Hidden at construction; DeviceInfoCallback makes it visible when a backup-info reply reports
     * failure.
     */
    TextView loadFailureText;
    /**
     * Shown by DeviceInfoCallback on a failed info reply; its action listener is a
     * PanelCloseListener bound to this view.
     */
    AlertDialog2 alertDialog;
    /**
     * Backup and info requests run only when this is a Device, and showRestoreDialog and
     * DeviceSelectListener cast it to Device, so the restore row expects a Device entity.
     */
    BaseEntity2 entity;
    private View rootView;
    public BackupAndRecoveryView(Context context, BaseEntity2 baseEntity) {
        this.context = context;
        entity = baseEntity;
        // Inflated with no parent, so the caller must add getView() to a container before it is
        // shown.
        rootView = LayoutInflater.from(context).inflate(R.layout.backup_and_recovery_view, null);

        backupButton = (Button) rootView.findViewById(R.id.backup);
        restoreLayout = (RelativeLayout) rootView.findViewById(R.id.restore_layout);
        progressImage = (ImageView) rootView.findViewById(R.id.progress_img);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Disabled so that a pull gesture on the panel does not trigger a refresh.
        swipeContainer.setEnabled(false);
        infoText = (TextView) rootView.findViewById(R.id.info_text);
        loadFailureText = (TextView)rootView.findViewById(R.id.load_failure_text);
        loadFailureText.setVisibility(View.GONE);
        backupButton.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);

        alertDialog = new AlertDialog2(context, context.getResources().getString(R.string.action_alert),
                context.getResources().getString(R.string.alert_when_failed_to_get_backup_info));
        // The dialog's action is handled by a PanelCloseListener that holds this view.
        alertDialog.setActionListener(new PanelCloseListener(this));

        // The reply to this request is handled by the DeviceInfoCallback registered below.
        requestBackupInfo();

        // All three managers get their listener under the same key, "BackupAndRecoveryView".
        DeviceBackupManager.getInstance().addListener("BackupAndRecoveryView",
                new DeviceStateListener(BackupAndRecoveryView.this, baseEntity));

        RestoreManager.getInstance().addListener("BackupAndRecoveryView",
                new ControlResultListener(this, baseEntity));
        BackupInfoManager.getInstance().addListener("BackupAndRecoveryView", new DeviceInfoCallback(BackupAndRecoveryView.this, baseEntity, context));

    }

    /**
     * Does nothing for a non-Device entity; otherwise parses the string device id to an int and
     * sends it with the endpoint id, for example "12" and endpoint 3 become (12, 3).
     */
    final void requestBackupInfo(){
        if(entity instanceof Device){
            Device endpoint = (Device) entity;
            int deviceId = Integer.valueOf(endpoint.getDeviceId());
            int epId  = endpoint.getEndpointId();
            BackupInfoManager.getInstance().requestBackupInfo(deviceId, epId);
        }
    }



    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backup:
                // A non-Device entity sends no backup and shows no progress.
                if(this.entity instanceof Device){
                    int devId = Integer.valueOf(((Device)this.entity).getDeviceId());
                    int epId = ((Device)this.entity).getEndpointId();
                    DeviceBackupManager.getInstance().startBackup(devId, epId);
                    // The spinner stays until a result listener calls hideProgress.
                    showProgress();
                }
                break;
            case R.id.restore_layout:
                showRestoreDialog();
                break;
        }
    }

    /**
     * Lists every profile in DeviceStore whose device type equals this entity's, which includes
     * the entity itself when it is stored there, and offers them as restore sources.
     * DeviceSelectListener handles the confirmed choice and closes the dialog.
     */
    private void showRestoreDialog(){
        ArrayList<BaseEntity2> list = new ArrayList<BaseEntity2>();
        for (final Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
            if(((Device)entry.getValue()).getDeviceType() == ((Device) entity).getDeviceType()){
                list.add(entry.getValue());
            }
        }
        ItemSelectDialog selectDeviceDialog = new ItemSelectDialog(context, 4, true, true, list);
        selectDeviceDialog.updateTexts(context.getResources().getString(R.string.choose_device_to_restore_to_its_configuration), context.getResources().getString(R.string.confirm));
        selectDeviceDialog.setSelectListener(new DeviceSelectListener(BackupAndRecoveryView.this, selectDeviceDialog));
        selectDeviceDialog.showDialog();
    }

    public void showProgress()
    {
        // setAnimation attaches the rotation; hideProgress clears it before hiding the image.
        progressImage.setVisibility(View.VISIBLE);
        progressImage.setAnimation(rotateAnimation);
    }

    public void hideProgress()
    {
        progressImage.clearAnimation();
        progressImage.setVisibility(View.GONE);
    }
}
