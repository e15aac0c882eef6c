/*
 * Wraps a BaseDialog that asks for one Wi-Fi network's password and shows its SSID above the
 * field. PasswordWatcher keeps the post button enabled only for passwords of 8 or more characters.
 * The caller sets the post button's click handler with setPostClickListener and reads the text
 * with getPassword. The cancel button dismisses the dialog, while clicks on the dialog_layout root
 * reach onClick but change nothing.
 */
package com.evleren.SmartHome.localLan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DialogFactory;

import app.dialog.BaseDialog;

public class WifiPasswordDialog  implements View.OnClickListener {
    private Activity activity;
    private View dialogView;
    private BaseDialog dialog;
    private String ssid;
    /**
     * Package-private so PasswordWatcher can read the field and toggle the post button.
     */
    EditText passwordEdit;
    Button postButton;
    private TextView ssidText;

    public WifiPasswordDialog(Activity avitity,String ssid) {
        this.activity=avitity;
        this.ssid=ssid;
        dialogView = LayoutInflater.from(avitity).inflate(R.layout.dialog_connect_wifi, null);
        dialog = DialogFactory.createDialog(avitity, R.style.my_style_dialog, dialogView);
        // Views are looked up right after inflation, so the methods below can use postButton and
        // passwordEdit.
        initViews();
    }

    private void initViews() {
        dialogView.findViewById(R.id.dialog_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        postButton=(Button)dialogView.findViewById(R.id.post_btn);
        ssidText=(TextView)dialogView.findViewById(R.id.wifi_ssid);
        ssidText.setText(ssid);
        passwordEdit=(EditText)dialogView.findViewById(R.id.password_edit);
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
    }

    public String getPassword(){
        return passwordEdit!=null?passwordEdit.getText().toString():"";
    }
    /**
     * Clearing the field fires PasswordWatcher, which disables the post button again for the empty
     * text.
     */
    public void show(){
        //clear the password and show the dialog
        passwordEdit.setText("");
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setPostClickListener(View.OnClickListener listener){
        postButton.setOnClickListener(listener);
    }
    @Override
    public void onClick(View v) {

        int vId=v.getId();
        // Only the cancel button acts; clicks from the layout root fall through.
        if(vId==R.id.cancel_btn){
            dismiss();
        }
    }
}
