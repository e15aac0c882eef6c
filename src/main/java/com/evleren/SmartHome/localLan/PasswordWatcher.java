/*
 * Enables the dialog's post button only while the password field holds at least 8 characters,
 * switching its background between an orange and a grey drawable to match. It reads the dialog's
 * field directly rather than the changed CharSequence, so the check always uses the field's full
 * current text.
 */
package com.evleren.SmartHome.localLan;

import android.text.Editable;
import android.text.TextWatcher;

import com.evleren.SmartHome.release.R;

class PasswordWatcher implements TextWatcher{

    final WifiPasswordDialog dialog;

    PasswordWatcher(WifiPasswordDialog pswd) {
        this.dialog = pswd;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str=dialog.passwordEdit.getText().toString();
        if(str.length()>=8){
            dialog.postButton.setEnabled(true);
            dialog.postButton.setBackgroundResource(R.drawable.orange_round_solid);
        }else{
            dialog.postButton.setEnabled(false);
            dialog.postButton.setBackgroundResource(R.drawable.grey_round_solid_bt);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
