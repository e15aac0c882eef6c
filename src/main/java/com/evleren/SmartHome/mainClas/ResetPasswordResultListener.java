/*
 * Turns the outcome of a password reset request into a short toast on the login screen. The
 * boolean result picks the success or failure string, and nothing else in the activity changes.
 */
package com.evleren.SmartHome.mainClas;

import android.widget.Toast;

import app.command.ResetPasswordManager;

import com.evleren.SmartHome.release.R;

class ResetPasswordResultListener implements ResetPasswordManager.Listener {
    final LoginActivity activity;

    ResetPasswordResultListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResult(boolean result) {
        String msgString;

        if (result) {
            msgString = activity.getResources().getString(R.string.reset_password_success_msg);
        } else {
            msgString = activity.getResources().getString(R.string.reset_password_failed_msg);
        }

        Toast.makeText(activity, msgString, Toast.LENGTH_SHORT).show();
    }
}
