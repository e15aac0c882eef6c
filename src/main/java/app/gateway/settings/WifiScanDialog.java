/*
 * Lists nearby Wi-Fi networks in a dialog. onCreate fills entries from the scanner's cached
 * results and attaches the list adapter. It then registers a scan result listener and a named
 * Wi-Fi state callback on the shared LanScanner, starts the loading animation and launches a scan.
 * Pulling down starts another scan and stops the spinner two seconds later. dismiss clears both
 * registrations.
 */
package app.gateway.settings;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.localLan.LanScanner;
import com.evleren.SmartHome.localLan.WifiEntry;
import com.evleren.SmartHome.localLan.WifiListAdapter;
import com.evleren.SmartHome.localLan.WifiPasswordDialog;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class WifiScanDialog extends BaseDialog implements SwipeRefreshLayout.OnRefreshListener {
    public static int TYPE_SCAN = 1;
    public static int TYPE_CONNECT = 2;
    SwipeRefreshLayout refreshLayout;
    private Animation rotateAnimation;
    TextView titleView;
    ImageView loadingImage;
    OnEntryChosenListener chooseListener;
    ListView wifiListView;
    List<WifiEntry> entries = new ArrayList<>();
    WifiListAdapter scanAdapter;
    Context context;
    WifiEntry selectedEntry;
    WifiPasswordDialog scanManager;
    int usedType;
    public WifiScanDialog(Context context, int usedType) {
        super(context, R.style.my_style_dialog);
        this.context = context;
        this.usedType = usedType;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.setOwnerActivity((Activity) this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gateway_connect_net);
        wifiListView = (ListView)findViewById(R.id.wifi_listview);
        findViewById(R.id.back).setOnClickListener(new WifiScanBackClickListener(this));
        // Runs before the adapter is built, so the adapter starts with the cached results already
        // in entries.
        showScanResults( LanScanner.getInstance().getScanResults());
        scanAdapter = new WifiListAdapter(getContext(), entries);
        wifiListView.setAdapter(scanAdapter);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        titleView = (TextView)findViewById(R.id.title);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light);
        wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
        wifiListView.setOnScrollListener(new WifiListScrollListener(this));
        LanScanner.getInstance().setOnScanResultListener(new WifiScanResultCallback(this));

        // The key must match the one cleared in dismiss, or this callback stays registered on the
        // shared scanner.
        LanScanner.getInstance().addWifiStateCallback("GateWayConnectNetDialog", new GatewayConnectCallback(this));

        loadingImage = (ImageView)findViewById(R.id.loading_img);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        loadingImage.startAnimation(rotateAnimation);
        titleView.setText(context.getResources().getString(R.string.scanning_ap));
        LanScanner.getInstance().startScan();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // dismiss is called here too, so the scanner registrations are also cleared when the user
        // goes back.
        this.dismiss();
    }

    @Override
    public void dismiss(){
        super.dismiss();
        // The scanner is a singleton, so the callbacks set in onCreate are released here.
        LanScanner.getInstance().setOnScanResultListener(null);
        LanScanner.getInstance().addWifiStateCallback("GateWayConnectNetDialog", null);
    }

    public void showScanResults(List<ScanResult> scanResults){
        // A null list leaves the current entries as they are instead of clearing them.
        if(scanResults == null)
            return;
        int mode_i = 0;
        // Entries are rebuilt from scratch, so networks missing from this scan drop out. This
        // method does not notify the adapter itself.
        entries.clear();
        for(ScanResult result : scanResults){
            String mode_cap = "";

            // Results with an empty SSID, as hidden networks report, are skipped.
            if (!TextUtils.isEmpty(result.SSID)) {
                String capabilities = result.capabilities;
                if (!TextUtils.isEmpty(capabilities)) {
                    // WPA is tested first, so a capabilities string that lists both WPA and WEP is
                    // classed as WPA; the mode numbers are stored as they are.
                    if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                        mode_i = 19;
                        mode_cap = "WPA";
                    } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                        mode_i = 18;
                        mode_cap = "WEP";
                    } else {
                        mode_i = 17;
                        mode_cap = "NO PASSWORD";
                    }
                }

                WifiEntry wifiEntry = new WifiEntry();
                wifiEntry.setSsid(result.SSID);
                wifiEntry.setSecurityMode(mode_i);
                wifiEntry.setSecurityType(mode_cap);
                wifiEntry.setStatus(WifiEntry.STATE_IDLE);
                wifiEntry.setBssid(result.BSSID);

                LanScanner.getInstance().updateWifiState();
                // Maps the RSSI to one of five levels, 0 to 4.
                wifiEntry.setSignalStrength(WifiManager.calculateSignalLevel(result.level, 5));
                entries.add(wifiEntry);
            }

        }
    }


    @Override
    public void onRefresh() {
        LanScanner.getInstance().startScan();
        titleView.setText(context.getResources().getString(R.string.scanning_ap));
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
        // The delayed runnable stops only the swipe spinner; the loading image and its animation
        // are left running.
        new Handler().postDelayed(new ScanStopRunnable(this),2000);
    }



    public void setChooseListener(OnEntryChosenListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface OnEntryChosenListener{
        void onEntryChosen(WifiEntry wifiEntry);
    }
}
