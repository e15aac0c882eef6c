/*
 * Lets the user enter a gateway IP address by hand. The constructor inflates the layout, wraps it
 * in a dialog, binds the buttons and shows the stored gateway IP, or the default when none is
 * stored. On OK, a trimmed address that passes isValidIp is saved along with a flag marking it as
 * user specified. A delayed message then goes to the network service handler, the dialog closes
 * and the listener is told, if one is set. An invalid address leaves the dialog open behind an
 * error message.
 */
package app.gateway.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DialogFactory;
import com.evleren.SmartHome.utils.PreferenceStore;
import com.evleren.SmartHome.utils.ResultDialogManager;

public class ManualConnectDialog implements View.OnClickListener {
    private View dialogView;
    private BaseDialog dialog;
    private EditText ipEditText;
    private Button okButton;
    private TextView currentIpView;
    private ConnectListener connectListener;
    boolean valid = true;
    private Activity activity;

    public interface  ConnectListener{
        public void onConnected();
    }

    public ManualConnectDialog(Activity activity) {
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.manually_connect_to_gateway, null);
        dialog = DialogFactory.createDialog(activity, R.style.my_style_dialog, dialogView);
        bindViews();
    }

    private void bindViews() {
        dialogView.findViewById(R.id.dialog_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        okButton = (Button) dialogView.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        ipEditText = (EditText) dialogView.findViewById(R.id.gateway_ip_et);
        currentIpView = (TextView) dialogView.findViewById(R.id.current_ip_tv);
        // The stored address is read once, here, so the label shows the value it had when this
        // instance was built.
        currentIpView
                .setText(
                        String.format(
                                activity.getResources().getString(R.string.current_ip),
                                PreferenceStore.getInstance().getString(activity, PreferenceStore.gatewayIpAddrKey, NetCommunication.defaultGatewayIp)
                        )
                );
    }

    public void show() {
        // Clears the input on every show, while the current-IP label keeps the text set in
        // bindViews.
        ipEditText.setText("");
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the outer layout also arrive here; no case matches them, so they do nothing.
        switch (view.getId()) {
            case R.id.ok:
                String ip = ipEditText.getText().toString().trim();
                // Returning here keeps the dialog open so the user can correct the address.
                if (!isValidIp(ip)) {
                    ResultDialogManager.getInstance().showInitialMessage(activity,false,activity.getResources().getString(R.string.please_input_valid_ip_addr));
                    return;
                }
                PreferenceStore.getInstance().putString(activity, PreferenceStore.gatewayIpAddrKey, ip);
                PreferenceStore.getInstance().putBoolean(activity, PreferenceStore.isIpSpecifiedKey, true);
                System.out.print("mannually connect to gateway and real start  tcp connect\n");
                NetCommunication.getInstance().getServiceHandler().sendEmptyMessageDelayed(18, 200);
                hide();
                // The listener is optional; when none is set, no callback is made.
                if (connectListener != null) {
                    connectListener.onConnected();
                }
                break;
            case R.id.cancel_btn:
                hide();
                break;
        }
    }

    public static boolean isValidIp(String ip) {
        boolean isvalid = false;


        ip = trimSpaces(ip);
        if (ip.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] ips = ip.split("\\.");
            if (Integer.parseInt(ips[0]) < 255)
                if (Integer.parseInt(ips[1]) < 255)
                    if (Integer.parseInt(ips[2]) < 255)
                        if (Integer.parseInt(ips[3]) < 255)
                            isvalid = true;
        }
        return isvalid;
    }

    public static String trimSpaces(String IP) {
        while (IP.startsWith(" ")) {
            IP = IP.substring(1, IP.length()).trim();
        }
        while (IP.endsWith(" ")) {
            IP = IP.substring(0, IP.length() - 1).trim();
        }
        return IP;
    }


}
