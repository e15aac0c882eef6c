/*
 * Shows or hides the password and forget-password rows as the no-password checkbox changes.
 * checkInput skips the empty-password check for operators while the box is ticked, so the hidden
 * rows match the skipped check.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    PasswordToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordLayout.setVisibility(View.GONE);
            activity.forgetPasswordLayout.setVisibility(View.GONE);
        } else {
            activity.passwordLayout.setVisibility(View.VISIBLE);
            activity.forgetPasswordLayout.setVisibility(View.VISIBLE);
        }

    }
}
