/*
 * Builds the fixed tool, log and connection lists once in onCreateView. It then registers with
 * five managers under the key SettingFragment, so their replies can redraw the screen.
 * refreshSettings rebuilds the account and gateway lists from ChannelHolder, ConnectionState and
 * the package-visible fields currentChannel and netMode. Taps in the gateway list open dialogs or
 * start the debug log download through searchlog.
 */
package app.gateway.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.command.AccountManager;
import app.command.ChannelSetter;
import app.command.FileDownloadManager;
import app.command.GatewayInfoManager;
import app.command.GatewayManager;
import app.command.NetModeSetter;
import app.device.store.ChannelHolder;
import app.device.store.ConnectionState;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.localLan.PingDialog;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;

/**
 * The settings tab: the account rows (as many as the login role offers), the gateway's network
 * mode and channel, the tools, the gateway's logs and the manual connection. The channel and the
 * network mode are kept as the gateway's replies report them.
 */
public class SettingFragment extends Fragment implements AdapterView.OnItemClickListener {
    String gatewayName = "";
    UserSettingsDialog userSettingsDialog;
    PingDialog pingDialog;
    /**
     * Set from ChannelHolder's cached channel in onCreateView. netMode starts empty, so the mode
     * row shows only its label until a value is set.
     */
    int currentChannel;
    String netMode = "";
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before refreshSettings runs, because that method does nothing while
        // it is null.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ((ListView) rootView.findViewById(R.id.account_listview)).setOnItemClickListener(new MainSettingsItemClickListener(this));
        ((ListView) rootView.findViewById(R.id.gateway_listview)).setOnItemClickListener(this);
        setRows(R.id.tools_listview, new ToolsItemClickListener(this), getString(R.string.app_version, CommonUtils.getAppVersionName(getActivity())),
                getString(R.string.gateway_time), getString(R.string.gateway_backup));
        setRows(R.id.log_listview, new SyslogItemClickListener(this), getString(R.string.log_config), getString(R.string.download_syslog));
        setRows(R.id.connect_listview, new ManualConnectItemClickListener(this), getString(R.string.manual_connect), getString(R.string.ping));

        // Every gateway action result, whether it succeeded or not, just redraws the rows.
        GatewayManager.getInstance().addListener("SettingFragment", (action, success, msg) -> refreshSettings());
        AccountManager.getInstance().addListener("SettingFragment", (action, status, account, userName, newPassword) -> {
            // Only action 3 is handled here. The getActivity check skips a reply that comes after
            // the fragment has left its activity, and status 0 counts as success.
            if (action == 3 && getActivity() != null) {
                ResultDialogManager.getInstance().showInitialMessage(getActivity(), status == 0,
                        getString(status == 0 ? R.string.password_login_changed_msg : R.string.password_login_change_failed_msg));
                refreshSettings();
            }
        });
        GatewayInfoManager.getInstance().addListener("SettingFragment", new WifiModeCallback(this));
        ChannelSetter.getInstance().addListener("SettingFragment", new ChannelSetCallback(this));
        NetModeSetter.getInstance().addListener("SettingFragment", new NetModeCallback(this));
        // The cached channel is taken before the first draw. Fresh gateway info and a heartbeat
        // are then requested, and their replies come through the listeners registered above.
        currentChannel = ChannelHolder.currentChannel;
        refreshSettings();
        GatewayInfoManager.getInstance().requestInfo();
        NetModeSetter.getInstance().sendHeartbeat();
        return rootView;
    }

    /**
     * Gives a fixed list one text row per string and attaches its click handler. Row positions
     * follow the order of the strings.
     */
    private void setRows(int listId, AdapterView.OnItemClickListener listener, String... rows) {
        ListView list = (ListView) rootView.findViewById(listId);
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.popup_list_item, R.id.menu_text, rows));
        list.setOnItemClickListener(listener);
    }

    /**
     * Redraws the rows that depend on the login role and on what the gateway reported.
     */
    void refreshSettings() {
        // Replies can arrive before the view exists or after the fragment is detached; in both
        // cases the redraw is skipped.
        if (rootView == null || getActivity() == null) {
            return;
        }
        gatewayName = ChannelHolder.connectedGatewayName;
        ((TextView) rootView.findViewById(R.id.gateway_name_text)).setText(gatewayName);
        ArrayList<String> rows = new ArrayList<>();
        // Role -1 gets one row (login). Role 1 gets four rows: switch account, the password-login
        // state, switch to operator and user settings. Any other role gets two rows.
        int role = ConnectionState.getInstance().getLoginRole();
        rows.add(getString(role == -1 ? R.string.login : R.string.switch_account));
        if (role == 1) {
            rows.add(getString(R.string.password_login) + ": "
                    + getString(ConnectionState.getInstance().isPasswordLoginDisabled() ? R.string.off : R.string.on));
            rows.add(getString(R.string.switch_to_operator));
        }
        if (role != -1) {
            rows.add(getString(R.string.user_settings));
        }
        ((ListView) rootView.findViewById(R.id.account_listview)).setAdapter(
                new ArrayAdapter<>(getActivity(), R.layout.popup_list_item, R.id.menu_text, rows));
        ((ListView) rootView.findViewById(R.id.gateway_listview)).setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.popup_list_item, R.id.menu_text, new String[] {
                getString(R.string.gateway_information) + " (" + getString(R.string.channel) + " " + currentChannel + ")",
                getString(R.string.label_network_mode) + " " + netMode, getString(R.string.download_dbglog)}));
    }

    /**
     * The gateway list: its information, its network mode, and the debug log download.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the three rows that refreshSettings puts in the gateway list, so any
        // position past 1 means the debug log.
        if (position == 0) {
            new GatewaySettingsDialog(getActivity()).show();
        } else if (position == 1) {
            // The dialog is given the last known mode so it can preselect it.
            new WanSettingsDialog(getActivity(), netMode).show();
        } else {
            searchlog("dbglog");
        }
    }

    /**
     * Asks before fetching the gateway's system log ("syslog", file type 3) or its debug log (any
     * other name, file type 4) into the app's folder for that log.
     */
    void searchlog(String logName) {
        boolean syslog = "syslog".equals(logName);
        // The alert names the folder that the chosen log will be saved to.
        AlertDialog2 alert = new AlertDialog2(getActivity(), getString(syslog ? R.string.download_syslog : R.string.download_dbglog),
                getString(R.string.log_file_store_path, syslog ? FileDownloadManager.sysLogDir : FileDownloadManager.debugLogDir));
        alert.setActionListener(syslog ? new SendCommandThreeListener(this) : new SendCommandFourListener(this));
        alert.show();
    }
}
