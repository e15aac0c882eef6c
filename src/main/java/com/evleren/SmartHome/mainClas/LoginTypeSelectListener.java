/*
 * Applies the account type picked from the login popup list and sets which password-related views
 * are visible.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.AdapterView;

class LoginTypeSelectListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    LoginTypeSelectListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // Position 0 selects type 1 and shows the password fields. Position 1 selects type 2 and
        // shows the no-password option, hiding the password fields only while its box is checked.
        if (pos == 0) {
            activity.accountType = 1;
            activity.loginWithoutPasswordLayout.setVisibility(View.GONE);
            activity.passwordLayout.setVisibility(View.VISIBLE);
            activity.forgetPasswordLayout.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            activity.accountType = 2;
            activity.loginWithoutPasswordLayout.setVisibility(View.VISIBLE);
            if (activity.noPasswordCheckBox.isChecked()) {
                activity.passwordLayout.setVisibility(View.GONE);
                activity.forgetPasswordLayout.setVisibility(View.GONE);
            } else {
                activity.passwordLayout.setVisibility(View.VISIBLE);
                activity.forgetPasswordLayout.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every position, including those no branch handles, so the account name is
        // always refreshed and the popup always closes.
        activity.refreshAccountName();
        activity.accountPopup.dismiss();
    }
}
