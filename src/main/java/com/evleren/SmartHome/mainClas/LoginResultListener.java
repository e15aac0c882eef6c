/*
 * Applies GatewayManager's login results to LoginActivity's fields and views. Results count only
 * while ActivityRegistry reports an active activity, and only for actions 0 and 2. A success
 * clears the DeviceStore caches and sends message 23 to MainActivity's handler. A failure undoes
 * what the login button set up and reports the error according to the action.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;
import android.view.View;

import app.command.GatewayManager;
import app.device.store.ChannelHolder;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

class LoginResultListener implements GatewayManager.ResultListener {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int action, boolean success, String msg) {
        // Results that arrive while no activity is active are dropped without touching the views.
        if (!ActivityRegistry.isActive()) {
            return;
        }
        if ((action == 0) || (action == 2)) {
            if (success) {
                Log.v("Log in success", "LoginIn");
                // first successful login: clear cached data and ask the main screen to reload it
                if (LoginActivity.loginState == LoginActivity.ACCOUNT_ADMIN) {
                    DeviceStore.getInstance().profilesByKey.clear();
                    DeviceStore.getInstance().devicesByKey.clear();
                    DeviceStore.getInstance().statesByKey.clear();
                    DeviceStore.getInstance().sensorsByKey.clear();
                    DeviceStore.getInstance().groupsByKey.clear();
                    DeviceStore.getInstance().floorsById.clear();
                    DeviceStore.getInstance().roomsById.clear();
                    DeviceStore.getInstance().zonesById.clear();
                    DeviceStore.getInstance().tagsByName.clear();
                    MainActivity.handler.sendEmptyMessage(23);
                    // Flipping loginState to ACCOUNT_OPERATOR makes a later success report skip
                    // this block until the next login press resets it to ACCOUNT_ADMIN. For
                    // example, two success callbacks for one press clear the store only once.
                    LoginActivity.loginState = LoginActivity.ACCOUNT_OPERATOR;
                    activity.loggingIn = true;
                    activity.loginStatus.setText(activity.getResources().getString(R.string.logined_and_data_preparing));
                }
            } else {
                // Rolls back the login press: the result timer and spinner stop, ChannelHolder is
                // reset, and the gateway hint and change-gateway link reappear so the user can
                // retry or switch gateway.
                activity.loggingIn = false;
                if (activity.loginTimeout != null) {
                    activity.loginTimeout.cancel();
                }
                activity.progressAnimation.cancel();
                ChannelHolder.reset();
                activity.loginProgress.setVisibility(View.GONE);
                activity.loginStatus.setVisibility(View.GONE);
                activity.gatewayHintView.setVisibility(View.VISIBLE);
                activity.changeGatewayView.setVisibility(View.VISIBLE);
                // An action 0 failure shows an account-or-password toast. An action 2 failure
                // restores the password form and shows a result dialog instead.
                if (action == 0) {
                    CommonUtils.showToast(activity,
                            MyApplication.getAppContext().getResources().getString(R.string.account_or_password_eror));
                }
                if (action == 2) {
                    activity.loginWithoutPasswordLayout.setVisibility(View.GONE);
                    // Unticking also fires PasswordToggleListener, which shows the same two rows
                    // that the next lines make visible.
                    activity.noPasswordCheckBox.setChecked(false);
                    activity.passwordLayout.setVisibility(View.VISIBLE);
                    activity.forgetPasswordLayout.setVisibility(View.VISIBLE);
                    ResultDialogManager.getInstance().showInitialMessage(activity, false,
                            MyApplication.getAppContext().getResources().getString(R.string.operator_login_without_password_failed_msg));
                }
            }
        }
    }
}
