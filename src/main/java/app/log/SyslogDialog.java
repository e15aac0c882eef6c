/*
 * When the dialog is created, it registers itself with LogConfigCmd and asks for the current
 * config, and onLogConfigResult then fills the widgets. Tapping a debug server row advances that
 * server's level in the servers list and rebuilds the list view. Each save button reads the
 * widgets at that moment and passes the values, with a RemoteStore built by readStore, to
 * LogConfigManager; the system log and the debug log are saved separately.
 */
package app.log;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.LogConfigCmd;
import app.command.LogConfigManager;
import app.dialog.BaseDialog;
import app.res.logging.DebugLog;
import app.res.logging.LogServerItem;
import app.res.logging.RemoteStore;
import app.res.logging.SysLog;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's system log and debug log settings: read from the gateway when the dialog opens,
 * changed here (on or off, level, local and remote store, each debug log server's level) and sent
 * back, one save for each log.
 */
public class SyslogDialog extends BaseDialog implements View.OnClickListener, LogConfigCmd.LogConfigListener {
    private final Context context;
    private TextView statusText;
    private CheckBox syslogEnable;
    private Spinner syslogLevel;
    private CheckBox syslogLocalStore;
    private CheckBox dbglogEnable;
    private ListView serverList;
    /**
     * Holds the debug log servers from the last successful result. Row taps change their levels in
     * place, and the debug save sends this same list.
     */
    private final List<LogServerItem> servers = new ArrayList<>();

    public SyslogDialog(Context context) {
        super(context, R.style.my_style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_syslog);
        statusText = (TextView) findViewById(R.id.log_status_text);
        syslogEnable = (CheckBox) findViewById(R.id.syslog_enable_cb);
        syslogLevel = (Spinner) findViewById(R.id.syslog_level_spinner);
        syslogLevel.setAdapter(new ArrayAdapter<>(context, R.layout.popup_list_item, R.id.menu_text,
                context.getResources().getStringArray(R.array.syslog_levels)));
        syslogLocalStore = (CheckBox) findViewById(R.id.syslog_local_cb);
        dbglogEnable = (CheckBox) findViewById(R.id.dbglog_enable_cb);
        serverList = (ListView) findViewById(R.id.dbglog_server_list);
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                servers.get(position).nextLevel();
                showServers();
            }
        });
        findViewById(R.id.syslog_save_btn).setOnClickListener(this);
        findViewById(R.id.dbglog_save_btn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        statusText.setText(context.getString(R.string.querying_log_information));
        // Registering before the request means a reply that comes back at once still reaches
        // onLogConfigResult.
        LogConfigCmd.getInstance().addListener("SyslogDialog", this);
        LogConfigCmd.getInstance().requestLogConfig();
    }

    @Override
    public void onLogConfigResult(boolean success, SysLog sysLog, DebugLog dbgLog) {
        // statusText is set only in onCreate, so a result arriving before the views exist is
        // ignored.
        if (statusText == null) {
            return;
        }
        // On failure the widgets keep their layout defaults and only the status line changes.
        if (!success) {
            statusText.setText(context.getString(R.string.exception_msg_get_log_config_info_failed));
            return;
        }
        statusText.setText("");
        syslogEnable.setChecked(sysLog.isEnabled());
        // The gateway's level is used directly as the spinner position, so level 0 selects the
        // first name in R.array.syslog_levels.
        syslogLevel.setSelection(sysLog.getLevel());
        syslogLocalStore.setChecked(sysLog.isLocalStore());
        showStore(sysLog.getRmtStore(), R.id.syslog_remote_cb, R.id.syslog_address_edit, R.id.syslog_proto_edit, R.id.syslog_port_edit);
        dbglogEnable.setChecked(dbgLog.isEnabled());
        showStore(dbgLog.getRmtStore(), R.id.dbglog_remote_cb, R.id.dbglog_address_edit, R.id.dbglog_proto_edit, R.id.dbglog_port_edit);
        // The list is replaced rather than merged, so a repeated result leaves no servers from an
        // earlier one.
        servers.clear();
        servers.addAll(dbgLog.getServers());
        showServers();
    }

    /**
     * A new adapter is built on each call. A server at level 1 shows as its name, a colon and
     * levelNames[1], or the bare number when there is no such name.
     */
    private void showServers() {
        List<String> rows = new ArrayList<>();
        for (LogServerItem server : servers) {
            rows.add(server.getName() + ": " + server.getLevelName());
        }
        serverList.setAdapter(new ArrayAdapter<>(context, R.layout.popup_list_item, R.id.menu_text, rows));
    }

    /**
     * The widget ids are passed in so the same code fills both the system log and the debug log
     * store sections; the port is shown as decimal text.
     */
    private void showStore(RemoteStore store, int enableId, int addressId, int protoId, int portId) {
        ((CheckBox) findViewById(enableId)).setChecked(store.isEnabled());
        ((EditText) findViewById(addressId)).setText(store.getAddress());
        ((EditText) findViewById(protoId)).setText(store.getProto());
        ((EditText) findViewById(portId)).setText("" + store.getPort());
    }

    /**
     * A port that is not a number is sent as 0.
     */
    private RemoteStore readStore(int enableId, int addressId, int protoId, int portId) {
        // A new RemoteStore is built from the widgets on each save; the address and protocol are
        // trimmed.
        RemoteStore store = new RemoteStore();
        store.setEnabled(((CheckBox) findViewById(enableId)).isChecked());
        store.setAddress(((EditText) findViewById(addressId)).getText().toString().trim());
        store.setProto(((EditText) findViewById(protoId)).getText().toString().trim());
        try {
            // For example, " 514 " is trimmed and parsed to 514, while an empty field falls to the
            // catch below.
            store.setPort(Integer.parseInt(((EditText) findViewById(portId)).getText().toString().trim()));
        } catch (NumberFormatException e) {
            store.setPort(0);
        }
        return store;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.syslog_save_btn) {
            // The spinner position goes back as the level, the reverse of how onLogConfigResult
            // set it.
            LogConfigManager.getInstance().setSysLogConfig(syslogEnable.isChecked(), syslogLevel.getSelectedItemPosition(),
                    syslogLocalStore.isChecked(),
                    readStore(R.id.syslog_remote_cb, R.id.syslog_address_edit, R.id.syslog_proto_edit, R.id.syslog_port_edit));
        } else if (view.getId() == R.id.dbglog_save_btn) {
            // The servers list is sent with the levels the row taps left in it; if no result ever
            // arrived, the list is empty.
            LogConfigManager.getInstance().setDbgLogConfig(dbglogEnable.isChecked(),
                    readStore(R.id.dbglog_remote_cb, R.id.dbglog_address_edit, R.id.dbglog_proto_edit, R.id.dbglog_port_edit), servers);
        } else {
            // The only other registered click is the back button.
            dismiss();
        }
    }
}
