/*
 * Runs the gateway login screen. initLayout builds the form with admin as the default account,
 * fills the status bar through ActivityBase's helpers, and shows a blocking connecting dialog when
 * NettyClient is not connected. It also registers LoginResultListener and a reset-password
 * listener with their managers. The login button validates input, stores the credentials in static
 * fields, sends the login through GatewayManager, and starts a five-second LoginResultTimer and a
 * spinning icon. LoginResultListener then reads loginState and these views to finish or roll back
 * the attempt. Each resume starts a ten-second LoginConnectTimer.
 */
package com.evleren.SmartHome.mainClas;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.command.GatewayManager;
import app.command.ResetPasswordManager;
import app.device.store.AppInfo;
import core.shared.app.settings.ResetPasswordDialog;
import app.dialog.LoadingDialog;
import core.shared.app.adapter.AccountPopupAdapter;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.NettyClient;
import com.evleren.SmartHome.localLan.TcpStateReceiver;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.BatteryReceiver;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends ActivityBase {

    private EditText nameEdit;
    private TextView timeView;
    private EditText passwordEdit;
    private ImageView wifiIcon;
    CountDownTimer loginTimeout;
    CountDownTimer connectTimer;
    public static Handler handler = null;

    private ImageView connectionIcon;
    private ImageView batteryIcon;
    TextView loginStatus;
    ImageView loginProgress;
    private TextView versionView;
    String accountName = "";
    String pendingPassword = "";
    RotateAnimation progressAnimation;
    PopupWindow accountPopup;
    private BatteryReceiver batteryReceiver;
    private TcpStateReceiver netReceiver;
    LoadingDialog loadingDialog;
    TextView gatewayHintView;
    TextView changeGatewayView;
    private ImageView logoView;
    private TextView forgetPasswordView;
    /**
     * Stays false until LoginResultListener reports a success, and is set back to false on
     * failure.
     */
    boolean loggingIn = false;
    /**
     * 1 means the administrator account and 2 the operator account. The value decides the name
     * field text, which password check applies and which GatewayManager call is made.
     */
    int accountType = 1;
    RelativeLayout forgetPasswordLayout;
    RelativeLayout loginWithoutPasswordLayout;
    RelativeLayout passwordLayout;
    CheckBox noPasswordCheckBox;
    private ListenerReceiver timeReceiver;
    /**
     * Written on every login press with the raw, untrimmed field text, before the gateway replies.
     */
    public static String savedUsername = "";
    public static String savedPassword = "";
    public static int ACCOUNT_ADMIN = 1;
    public static int ACCOUNT_OPERATOR = 2;
    /**
     * A login press sets this to ACCOUNT_ADMIN. LoginResultListener flips it to ACCOUNT_OPERATOR
     * after the first success, so repeated success reports skip the data reset.
     */
    public static int loginState = ACCOUNT_ADMIN;

    private boolean resumed = false;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        timeView = (TextView) findViewById(R.id.status_bar_time);
        timeView.setText(CommonUtils.formatCurrentTime());
        connectionIcon = (ImageView) findViewById(R.id.status_bar_connection);
        wifiIcon = (ImageView) findViewById(R.id.status_bar_wifi);

        logoView = (ImageView) findViewById(R.id.logo_img);
        batteryIcon = (ImageView) findViewById(R.id.status_bar_battery);

        nameEdit = (EditText) findViewById(R.id.name_edit);
        accountType = 1;

        // Runs after nameEdit is found and accountType is reset to 1, so the field starts with the
        // administrator name.
        refreshAccountName();

        logoView.setImageResource(AppInfo.getLogoResId());
        passwordEdit = (EditText) findViewById(R.id.password_edit);

        loginStatus = (TextView) findViewById(R.id.login_status);
        loginStatus.setText("");

        loginProgress = (ImageView) findViewById(R.id.login_progress);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_password_layout);

        loginWithoutPasswordLayout = (RelativeLayout) findViewById(R.id.login_without_password_layout);
        loginWithoutPasswordLayout.setVisibility(View.GONE);
        noPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox_no_password);
        noPasswordCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(this));

        versionView = (TextView) findViewById(R.id.tv_app_version);
        versionView.setText(CommonUtils.getAppVersionName(this));

        gatewayHintView = (TextView) findViewById(R.id.current_gateway_hint);
        // The gateway name comes from the launching intent's "gatewayName" extra. A missing extra
        // is concatenated as the text null.
        gatewayHintView.setText(getResources().getString(R.string.current_connected_gateway_is)
                + " " + getIntent().getStringExtra("gatewayName"));
        changeGatewayView = (TextView) findViewById(R.id.change_gateway);
        changeGatewayView.setOnClickListener(this);

        loggingIn = false;

        timeReceiver = new ListenerReceiver();
        // The time and battery receivers are kept in fields because onDestroy unregisters them
        // through these references.
        bindTimeView(timeView, timeReceiver);
        bindWifiIcon(wifiIcon);

        batteryReceiver = new BatteryReceiver();
        bindBatteryIcon(batteryIcon, batteryReceiver);

        // When the TCP link is down, a non-cancelable connecting dialog covers the form until
        // dismissLoadingDialog runs.
        if (!NettyClient.getInstance().isConnected()) {
            showLoadingDialog();
        }

        // Both listeners are registered under the key "LoginActivity", the same key for every
        // instance of this screen.
        GatewayManager.getInstance().addListener("LoginActivity", new LoginResultListener(this));
        ResetPasswordManager.getInstance().registerListener("LoginActivity", new ResetPasswordResultListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Re-read on each resume because onNewIntent replaces the intent, so a new gatewayName
        // shows without recreating the activity.
        gatewayHintView.setText(getResources().getString(R.string.current_connected_gateway_is)
                + " " + getIntent().getStringExtra("gatewayName"));
        // Each resume creates and starts a fresh 10000 ms timer ticking every 1000 ms, and onPause
        // leaves it running.
        connectTimer = new LoginConnectTimer(this, 10000, 1000);
        connectTimer.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and onResume would
        // show the old gateway name.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void setupListeners() {
        ViewHolderHelper.setClickListener(this, R.id.post_btn, this);
        wifiIcon.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // The TCP state receiver registered here is one of the three that onDestroy unregisters.
        registerNetReceiver();
    }

    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.post_btn:
                // Nothing is sent when checkInput fails, because it has already shown a toast or
                // rejected an unknown account type.
                if (checkInput()) {
                    loginStatus.setVisibility(View.VISIBLE);
                    loginStatus.setText(getResources().getString(R.string.logging_in));
                    savedUsername = nameEdit.getText().toString();
                    savedPassword = passwordEdit.getText().toString();

                    // Type 1 always uses the password login. Other types use the passwordless call
                    // only while the checkbox is ticked, sending the fixed text "no password"
                    // instead of a password.
                    if (accountType == 1) {
                        GatewayManager.getInstance().login(nameEdit.getText().toString(), passwordEdit.getText().toString());
                    } else {
                        if (noPasswordCheckBox.isChecked()) {
                            GatewayManager.getInstance().loginWithoutPassword(nameEdit.getText().toString(), "no password");
                        } else {
                            GatewayManager.getInstance().login(nameEdit.getText().toString(), passwordEdit.getText().toString());
                        }

                    }
                    // Reset so that LoginResultListener treats the next success as the first one
                    // for this attempt and clears the cached data once.
                    loginState = ACCOUNT_ADMIN;
                    // A 5000 ms LoginResultTimer ticking every 1000 ms. LoginResultListener
                    // cancels it on failure.
                    loginTimeout = new LoginResultTimer(this, 5000, 1000);
                    loginTimeout.start();
                    // Hidden while the request is pending. The failure path in LoginResultListener
                    // shows them again.
                    gatewayHintView.setVisibility(View.GONE);
                    changeGatewayView.setVisibility(View.GONE);
                    // spinning progress animation
                    progressAnimation = new RotateAnimation(0, 360, 1, 0.5F, 1, 0.5F);
                    // Pivot type 1 in the constructor is Animation.RELATIVE_TO_SELF, so 0.5F and
                    // 0.5F turn the icon about its own center. With this duration and INFINITE
                    // repeat, it makes one full turn per second until cancelled.
                    progressAnimation.setDuration(1000);
                    progressAnimation.setRepeatMode(-1);
                    progressAnimation.setRepeatCount(RotateAnimation.INFINITE);
                    progressAnimation.setInterpolator(new LinearInterpolator());
                    loginProgress.setVisibility(View.VISIBLE);
                    loginProgress.setAnimation(progressAnimation);
                }
                break;
            case R.id.status_bar_connection:
            case R.id.name_edit:
                // showAccountPopup must run first because it builds a new accountPopup on every
                // call. The next line anchors that popup below the name field, offset down by the
                // x10 dimension.
                showAccountPopup();
                accountPopup.showAsDropDown(nameEdit, 0, (int) getResources().getDimension(R.dimen.x10));
                break;
            case R.id.forget_password:
                ResetPasswordDialog resetPasswordDialog = new ResetPasswordDialog(LoginActivity.this);
                resetPasswordDialog.show();
                break;
            case R.id.change_gateway:
                // Opens the gateway list and finishes this screen, after which the case falls into
                // default.
                Intent intent = new Intent(this, GatewayActivity.class);
                startActivity(intent);
                finish();
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Only the password is checked, and only after trimming, so spaces alone count as empty. For
     * example, admin with "  " shows a toast and returns false, while an operator with the
     * checkbox ticked returns true with any password. Account types other than 1 and 2 return
     * false without a toast.
     */
    private boolean checkInput() {
        String userName = nameEdit.getText().toString().trim();
        String userPassword = passwordEdit.getText().toString().trim();
        if (accountType == 1) {
            if (userPassword.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.password_can_not_be_empty), Toast.LENGTH_SHORT).show();
                return false;

            }
        } else if (accountType == 2) {
            if (noPasswordCheckBox.isChecked()) {
                // 不需要密码登录
            } else {
                if (userPassword.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.password_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return false;

                }
            }

        } else {
            return false;
        }
        return true;
    }


    /**
     * The list holds the localized administrator and operator labels in that order, and
     * LoginTypeSelectListener handles the tap.
     */
    private void showAccountPopup() {
        ListView accountLv = new ListView(this);
        List<String> dataList = new ArrayList<String>();
        dataList.add(getResources().getString(R.string.administrator));
        dataList.add(getResources().getString(R.string.operator));
        AccountPopupAdapter adapter = new AccountPopupAdapter(this, R.layout.popup_list_item, dataList);
        accountLv.setAdapter(adapter);
        accountLv.setDivider(null);
        accountLv.setOnItemClickListener(new LoginTypeSelectListener(this));

        accountPopup = new PopupWindow(accountLv, (int) getResources().getDimension(R.dimen.y535), LinearLayout.LayoutParams.WRAP_CONTENT);
        accountPopup.setBackgroundDrawable(new ColorDrawable(0)); //背景透明
        // With a background drawable set, outside-touchable and focusable let a tap outside the
        // popup close it.
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
    }

    /**
     * Account types other than 1 and 2 leave the field text unchanged.
     */
    final void refreshAccountName() {
        Log.d("LoginActivity", "currentAccount is " + accountType);

        if (accountType == 1) {
            nameEdit.setText("admin");
        } else if (accountType == 2) {
            nameEdit.setText("operator");
        }
    }

    private void registerNetReceiver() {
        netReceiver = new TcpStateReceiver();
        netReceiver.setListener(new LanConnectionListener(this));
        IntentFilter inf = new IntentFilter();
        inf.addAction(NetCommunication.ACTION_TCP_START);
        inf.addAction(NetCommunication.ACTION_TCP_OUT_OF_RETRY);
        inf.addAction(NetCommunication.ACTION_TCP_END);
        inf.addAction(NetCommunication.ACTION_TCP_CONNECTION_BREAK);
        registerReceiver(netReceiver, inf);
    }

    protected void onDestroy() {
        // super.onDestroy runs first, dismissing registered dialogs and unregistering from
        // ActivityRegistry. The three receivers are then removed as one batch, so each of them
        // must have been registered.
        super.onDestroy();
        dismissLoadingDialog();
        Log.d("kwalden", "onDestroy");
        BroadcastReceiver[] receivers = {batteryReceiver, netReceiver, timeReceiver};
        unregisterReceivers(receivers);
    }

    /**
     * Left empty, so the back key does not close the login screen.
     */
    public void onBackPressed() {
    }

    final void showLoadingDialog() {
        // The dialog is built once and reused. Back presses and outside taps cannot cancel it, so
        // only dismissLoadingDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading1,
                    new StringBuilder()
                            .append(getResources().getString(R.string.tcp_connecting)).toString());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    void dismissLoadingDialog() {
        // Does nothing when the dialog was never created, for example when the link was already up
        // during initLayout.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
