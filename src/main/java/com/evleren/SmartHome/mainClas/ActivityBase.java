/*
 * Gives each screen a shared lifecycle. On create it registers the activity with ActivityRegistry,
 * then calls the subclass's initLayout and setupListeners in that order. On destroy it dismisses
 * registered dialogs and unregisters the activity. Helpers tie status-bar views for the clock,
 * Wi-Fi level and battery to broadcast receivers, and another unregisters a batch of receivers.
 */
package com.evleren.SmartHome.mainClas;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evleren.SmartHome.localLan.WifiChangeBroadcastReceiver;
import com.evleren.SmartHome.utils.BatteryReceiver;
import com.evleren.SmartHome.utils.LogUtils;

public abstract class ActivityBase extends FragmentActivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        initLayout(savedInstanceState);
        // Runs after initLayout, so a subclass can attach listeners to views that initLayout has
        // just looked up.
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy, while the window they belong to still
        // exists.
        DialogRegistry.dismissAll();
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    public abstract void initLayout(Bundle savedInstanceState);

    public abstract void setupListeners();

    public void logMessage(String msg) {
        LogUtils.logDebug(msg);
    }

    public void bindTimeView(TextView tvTime, ListenerReceiver timeReceiver) {
        // TIME_TICK arrives once a minute. The caller owns the receiver and must unregister it,
        // for example through unregisterReceivers.
        registerReceiver(timeReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        timeReceiver.setListener(new TimeTextCallback(this, tvTime));
    }

    public void bindWifiIcon(ImageView ivWifiIcon) {
        Log.d("MyActivityBase", this.getClass().getName());
        // The Wi-Fi and battery callbacks are registered under this activity's class name.
        WifiChangeBroadcastReceiver.register(this.getClass().getName(), new WifiLevelCallback(this, ivWifiIcon));
    }

    public void bindBatteryIcon(ImageView ivBatteryIcon, BatteryReceiver batteryReceiver) {
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        BatteryReceiver.addListener(this.getClass().getName(), new BatteryIconCallback(this, ivBatteryIcon));
    }

    /**
     * Each receiver passed must still be registered with this activity, because unregisterReceiver
     * throws IllegalArgumentException otherwise.
     */
    public void unregisterReceivers(BroadcastReceiver[] receivers) {
        for (BroadcastReceiver r : receivers) {
            unregisterReceiver(r);
        }
    }


}
