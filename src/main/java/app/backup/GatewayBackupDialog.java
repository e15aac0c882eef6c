/*
 * Shows and edits a gateway's backup settings in a dialog. onCreate binds the views, registers a
 * ConfigLoadCallback and starts a query. That callback later writes enabled, type, time and
 * success into this dialog's package-visible fields and calls updateViews, and pull-to-refresh
 * repeats the query through RefreshListener. The switch only changes local state; save sends
 * enabled and type through BackupConfigUpdate and closes the dialog.
 */
package app.backup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.BackupConfigQuery;
import app.command.BackupConfigUpdate;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ViewHolderHelper;
import com.evleren.SmartHome.utils.DropDownAdapter;

/**
 * 此类负责管理和显示 GatewayBackupDialog 的所有行为。包括选择backup方式，显示最后backup时间，点击save按钮等
 */
public class GatewayBackupDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 返回page
     */
    private ImageView backImage;

    /**
     * 保存按钮
     */
    private Button saveButton;

    /**
     * "启用backup"的按钮
     */
    private ImageView enableSwitch;

    /**
     * 选择backup周期
     */
    private Spinner typeSelector;

    /**
     * type的adapter
     */
    private DropDownAdapter typeAdapter;

    /**
     * 选择backup周期的layout
     */
    private RelativeLayout backupTypeLayout;

    private TextView lastBackupTime;

    /**
     * backup最后的状态
     */
    private TextView lastBackupStatus;
    private ImageView lastBackupStatusIcon;
    /**
     * Package-visible so RefreshRunnable can stop its spinner.
     */
    SwipeRefreshLayout refreshLayout;
    private Context context;
    //备份是否启用
    boolean enabled;
    //备份周期
    int type;
    //备份时间
    String time = "";
    //备份状态
    boolean success;

    public GatewayBackupDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.context = context;
    }

    /**
     * All views are found before the callback is registered, because the callback's updateViews
     * writes to them. resetState then shows defaults until the gateway's answer arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gateway_backup);
        ViewHolderHelper.setDialogSize(context, this, 0.6f, 0.6f);
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        enableSwitch = findViewById(R.id.enable_switch);
        enableSwitch.setOnClickListener(this);
        typeSelector = findViewById(R.id.type_selector);
        // updateTypeSelection maps type 0 and 1 to the first two items of this string array.
        typeAdapter = new DropDownAdapter(context, R.layout.my_spinner_item, R.layout.my_spinner_dropdown_list, context.getResources().getStringArray(R.array.gateway_backup_type));
        typeSelector.setAdapter(typeAdapter);
        typeSelector.setOnItemSelectedListener(new TypeSelectedListener(this));
        backupTypeLayout = findViewById(R.id.backup_type_layout);
        lastBackupTime = findViewById(R.id.last_backup_time);
        lastBackupStatus = findViewById(R.id.last_backup_status_txt);
        lastBackupStatusIcon = findViewById(R.id.last_backup_status_img);
        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
        		android.R.color.holo_orange_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Registered before query() is called, so the callback is in place when the reply to this
        // query comes back.
        BackupConfigQuery.getInstance().register("GatewayBackupDialog", new ConfigLoadCallback(this));
        BackupConfigQuery.getInstance().query();//从网关加载配置
        resetState();
    }

    /**
     * Resets the local copy to backup off, type 0 and an empty time, which updateViews shows as no
     * status. success is left as it was.
     */
    private void resetState() {
        enabled = false;
        type = 0;
        time = "";
        updateViews();
    }
    /**
     * Redraws everything from the fields: the switch image, the type row (shown only when
     * enabled), the spinner position, and the last-backup time and status.
     */
    final void updateViews() {
        int id = enabled ? R.drawable.switch_on : R.drawable.switch_off;
        enableSwitch.setImageResource(id);
        backupTypeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        updateTypeSelection();
        lastBackupTime.setText(time);
        // An empty time means there is no backup to report, so the status text is cleared and the
        // icon hidden. Otherwise success picks the success or the failure text and icon.
        if ("".compareTo(time) == 0) {
            lastBackupStatus.setText("");
            lastBackupStatusIcon.setVisibility(View.GONE);
        } else if (success) {
            lastBackupStatus.setText(context.getResources().getString(R.string.success));
            lastBackupStatusIcon.setImageResource(R.drawable.result_success);
            lastBackupStatusIcon.setVisibility(View.VISIBLE);
        } else {
            lastBackupStatus.setText(context.getResources().getString(R.string.failed));
            lastBackupStatusIcon.setImageResource(R.drawable.wifi_connect_failure);
            lastBackupStatusIcon.setVisibility(View.VISIBLE);
        }
    }
	//备份周期
	private void updateTypeSelection() {
        // Only types 0 and 1 move the spinner; any other value keeps its current selection.
        if (type == 0) {
            typeSelector.setSelection(0);
        } else if (type == 1) {
            typeSelector.setSelection(1);
        }
    }

    public void onClick(View view) {
    	switch (view.getId()) {
            case R.id.back_img:
                dismiss();
                break;
            // Toggles only local state and redraws the switch and type row; nothing reaches the
            // gateway until save.
            case R.id.enable_switch:
                enabled = enabled ? false : true;
                int id = enabled ? R.drawable.switch_on : R.drawable.switch_off;
                enableSwitch.setImageResource(id);
                backupTypeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
                break;
            case R.id.save_button:
                // Only enabled and type are set; time and success keep their defaults. The dialog
                // closes right after send, without waiting for a result.
                BackupConfig config = new BackupConfig();
                config.setEnabled(enabled);
                config.setType(type);
                BackupConfigUpdate.getInstance().send(config);
                dismiss();
                break;
            default:
                break;
    	}
    }

}
