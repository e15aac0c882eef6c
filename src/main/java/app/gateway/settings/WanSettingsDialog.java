/*
 * Fills the mode and encryption spinners from MODES and ENCRYPTIONS. Their selection handlers are
 * given this dialog and can reach its package-visible views to show or hide fields. onClick reads
 * the mode by position, checks the station fields and sends the mode, SSID, encryption and key to
 * NetModeSetter.
 */
package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.NetModeSetter;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.Arrays;

/**
 * The gateway's network mode: as a Wi-Fi station on a router (STA-WAN: the router's SSID, its
 * encryption and password), as an access point with a LAN cable (AP+ETH-LAN) or on a WAN cable
 * (ETH-WAN). The fields each mode needs show as it is chosen; saving sends the mode to the gateway.
 */
public class WanSettingsDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These strings are both the spinner labels and the values sent. The netMode passed in must
     * match one of them exactly to be preselected.
     */
    static final String[] MODES = {"STA-WAN", "AP+ETH-LAN", "ETH-WAN"};
    static final String[] ENCRYPTIONS = {"NONE", "WEP", "WPA", "WPA2"};
    private final Context context;
    private final String netMode;
    private Spinner modeSpinner;
    View wanLayout;
    EditText wanIpText;
    TextView wanLabel;
    TextView wanSubLabel;
    Spinner wanTypeSpinner;
    CheckBox staticIpCheckBox;
    View staticIpLayout;
    TextView wanPasswordLabel;
    EditText wanPasswordEdit;

    public WanSettingsDialog(Context context, String netMode) {
        super(context, R.style.my_style_dialog);
        this.context = context;
        this.netMode = netMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wan_settings);
        modeSpinner = (Spinner) findViewById(R.id.wan_mode_spinner);
        wanLayout = findViewById(R.id.wan_layout);
        // wanIpText is bound to the SSID field, and onClick reads it as the SSID.
        wanIpText = (EditText) findViewById(R.id.wan_ssid_edit);
        wanLabel = (TextView) findViewById(R.id.wan_ssid_label);
        wanSubLabel = (TextView) findViewById(R.id.wan_type_label);
        wanTypeSpinner = (Spinner) findViewById(R.id.wan_type_spinner);
        staticIpCheckBox = (CheckBox) findViewById(R.id.static_ip_cb);
        staticIpLayout = findViewById(R.id.static_ip_layout);
        wanPasswordLabel = (TextView) findViewById(R.id.wan_password_label);
        wanPasswordEdit = (EditText) findViewById(R.id.wan_password_edit);
        wanTypeSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.popup_list_item, R.id.menu_text, ENCRYPTIONS));
        // Both handlers are attached before the mode is preselected below.
        wanTypeSpinner.setOnItemSelectedListener(new NoneModeSelectedListener(this, ENCRYPTIONS));
        modeSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.popup_list_item, R.id.menu_text, MODES));
        modeSpinner.setOnItemSelectedListener(new WanModeSelectedListener(this, MODES));
        // indexOf gives -1 for an empty or unknown mode, and Math.max turns that into row 0,
        // STA-WAN. For example, "ETH-WAN" selects row 2.
        modeSpinner.setSelection(Math.max(0, Arrays.asList(MODES).indexOf(netMode)));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.post_btn).setOnClickListener(this);
    }

    /**
     * A station needs the router's SSID, and a password of at least 8 characters unless the
     * router's encryption is NONE.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.post_btn) {
            dismiss();
            return;
        }
        String mode = MODES[modeSpinner.getSelectedItemPosition()];
        String ssid = wanIpText.getText().toString().trim();
        // getSelectedItem returns the ENCRYPTIONS string itself, so its text can be compared with
        // "NONE" directly.
        String encrypt = wanTypeSpinner.getSelectedItem().toString();
        // The key is not trimmed, so spaces count toward the 8 characters.
        String key = wanPasswordEdit.getText().toString();
        // The other modes skip both checks and send whatever the SSID, encryption and password
        // fields hold.
        if (mode.equals("STA-WAN") && ssid.isEmpty()) {
            ResultDialogManager.getInstance().showInitialMessage(context, false, context.getString(R.string.must_input_ssid));
        } else if (mode.equals("STA-WAN") && !encrypt.equals("NONE") && key.length() < 8) {
            ResultDialogManager.getInstance().showInitialMessage(context, false, context.getString(R.string.password_length_alert));
        } else {
            // The dialog closes as soon as the request is handed over; the gateway's answer is not
            // awaited here.
            NetModeSetter.getInstance().setNetMode(mode, ssid, encrypt, key);
            dismiss();
        }
    }
}
