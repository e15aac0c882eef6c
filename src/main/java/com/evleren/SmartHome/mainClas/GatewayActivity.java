/*
 * Gateway picker screen. setupListeners binds the views, the status-bar time, wifi and battery
 * icons, and registers two receivers: one for UDP discovery start and stop, one for TCP connection
 * states. A search is triggered by sending message 51 to MainActivity.handler, one second after
 * each resume and again on every tap of the search button. refreshGatewayList rebuilds one
 * clickable row per host in UdpDiscovery.discoveredHosts. Receivers created in setupListeners are
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.evleren.SmartHome.mainClas;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.store.AppInfo;
import app.dialog.LoadingDialog;

import com.evleren.SmartHome.localLan.ConnectionReceiver;
import com.evleren.SmartHome.localLan.DeviceInfo;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.TcpStateReceiver;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.BatteryReceiver;
import com.evleren.SmartHome.utils.CommonUtils;

public class GatewayActivity extends ActivityBase implements View.OnClickListener {

    private LinearLayout gatewayListLayout;
    private TextView statusBarTime;
    private ImageView connectionIcon, wifiIcon, batteryIcon, logoImage;
    private ConnectionReceiver wifiReceiver;
    private TcpStateReceiver netReceiver;
    private ListenerReceiver timeUpdater;
    private BatteryReceiver batteryReceiver;
    private TextView appVersionText;
    private Button searchButton;

    /**
     * These fields are package-visible; within this class only connecting is written, reset to
     * false in setupListeners.
     */
    String gatewayName;
    LoadingDialog loadingDialog;
    LoadingDialog connectingDialog;
    boolean connecting = false;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway);
    }

    @Override
    protected void onResume() {
        Log.v("GatewayActivity", "onResume");
        super.onResume();

        // Old rows are dropped on every resume, so hosts from an earlier search do not stay
        // visible while the new search runs.
        gatewayListLayout.removeAllViews();

        // The handler is static and can be null; message 51 is the same message the search button
        // sends, here delayed by 1000 ms.
        if (MainActivity.handler != null) {
            MainActivity.handler.sendEmptyMessageDelayed(51, 1000);
        }
    }

    @Override
    public void setupListeners() {

        connecting = false;

        gatewayListLayout = (LinearLayout) findViewById(R.id.gateway_list);
        statusBarTime = (TextView) findViewById(R.id.status_bar_time);
        statusBarTime.setText(CommonUtils.formatCurrentTime());

        connectionIcon = (ImageView) findViewById(R.id.status_bar_connection);
        // The connection indicator is hidden on this screen; only time, wifi and battery are
        // shown.
        connectionIcon.setVisibility(View.GONE);
        wifiIcon = (ImageView) findViewById(R.id.status_bar_wifi);
        batteryIcon = (ImageView) findViewById(R.id.status_bar_battery);
        logoImage = (ImageView) findViewById(R.id.logo_img);

        timeUpdater = new ListenerReceiver();
        batteryReceiver = new BatteryReceiver();
        // timeUpdater and batteryReceiver are passed to the ActivityBase bind helpers and are the
        // same objects unregistered in onDestroy.
        bindTimeView(statusBarTime, timeUpdater);
        bindWifiIcon(wifiIcon);
        bindBatteryIcon(batteryIcon, batteryReceiver);

        logoImage.setImageResource(AppInfo.getLogoResId());
        initWifiReceiver();
        initNetReceiver();

        searchButton = (Button) findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        appVersionText = (TextView) findViewById(R.id.tv_app_version);
        appVersionText.setText(CommonUtils.getAppVersionName(this));
    }

    private void initWifiReceiver() {
        wifiReceiver = new ConnectionReceiver();
        wifiReceiver.setListener(new GatewaySearchListener2(this));

        IntentFilter inf = new IntentFilter();
        inf.addAction(UdpDiscovery.ACTION_START);
        inf.addAction(UdpDiscovery.ACTION_STOP);
        registerReceiver(wifiReceiver, inf);
    }

    final void refreshGatewayList() {

        gatewayListLayout.removeAllViews();
        // When the host set is empty, the early return leaves the list blank, because the rows
        // were already removed above.
        if (UdpDiscovery.discoveredHosts.size() == 0) {
            return;
        }

        for (DeviceInfo host : UdpDiscovery.discoveredHosts) {
            // The row is inflated without a parent, so it gets default layout params when addView
            // attaches it.
            View itemView = LayoutInflater.from(this).inflate(R.layout.gateway_item_view_in_gateway_activity, null);
            TextView tvGwName = itemView.findViewById(R.id.gateway_name);
            TextView tvGwIp = itemView.findViewById(R.id.gateway_ip);

            tvGwName.setText(host.getName());
            tvGwIp.setText(host.getIp());

            gatewayListLayout.addView(itemView);

            // Each row gets its own listener holding its own host, so a tap connects to the host
            // shown on that row.
            itemView.setOnClickListener(new ConnectClickListener(this, host));
            itemView.setBackgroundResource(R.drawable.orange_click_effect);
        }
    }

    private void initNetReceiver() {
        netReceiver = new TcpStateReceiver();
        // TCP start, out-of-retry, end and connection-break broadcasts all go to
        // GatewayConnectListener.
        netReceiver.setListener(new GatewayConnectListener(this));

        IntentFilter inf = new IntentFilter();
        inf.addAction(NetCommunication.ACTION_TCP_START);
        inf.addAction(NetCommunication.ACTION_TCP_OUT_OF_RETRY);
        inf.addAction(NetCommunication.ACTION_TCP_END);
        inf.addAction(NetCommunication.ACTION_TCP_CONNECTION_BREAK);
        registerReceiver(netReceiver, inf);
    }

    @Override
    public void onClick(View v) {
        // Only the search button registers this listener, so other ids are ignored.
        if (v.getId() == R.id.search) {
            if (MainActivity.handler != null) {
                MainActivity.handler.sendEmptyMessage(51);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Disable back button
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four receivers are released together after super.onDestroy, including the two
        // registered through the bind helpers.
        unregisterReceivers(new BroadcastReceiver[]{timeUpdater, batteryReceiver, wifiReceiver, netReceiver});
    }
}
