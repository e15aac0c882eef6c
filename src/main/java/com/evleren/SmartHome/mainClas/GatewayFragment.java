/*
 * Shows discovered gateways in a pull-to-refresh grid. onCreateView copies UdpDiscovery's current
 * hosts into a fresh list that the adapter displays, and wires item clicks and refresh. It also
 * registers two receivers on the host activity: one for discovery start and stop broadcasts, and
 * one for TCP connection-state broadcasts. Each receiver hands events to a listener that holds
 * this fragment. onDestroyView unregisters both, which ties the pair to the view's lifetime. A
 * resume or a pull sends message 51 to MainActivity's handler.
 */
package com.evleren.SmartHome.mainClas;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.LoadingDialog;

import com.evleren.SmartHome.localLan.ConnectionReceiver;
import com.evleren.SmartHome.localLan.DeviceInfo;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.TcpStateReceiver;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class GatewayFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;

    private ConnectionReceiver gatewayReceiver;
    private TcpStateReceiver netReceiver;
    /**
     * Set to this in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private GatewayFragment currentFragment;

    SwipeRefreshLayout refreshLayout;
    LoadingDialog errorDialog;
    LoadingDialog loadingDialog;
    GatewayAdapter adapter;
    private GridView gridView;
    ArrayList<DeviceInfo> gateways = new ArrayList<DeviceInfo>();

    String lastGatewayName;
    boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gateway, null);
        loaded = false;
        gridView = (GridView)rootView.findViewById(R.id.gateway_grid);
        // A new list is made for each view creation. The adapter keeps this same object, so
        // assigning another list to gateways afterwards would no longer reach the grid.
        gateways = new ArrayList<>();
        // Takes a snapshot of the hosts discovered up to this moment.
        gateways.addAll(UdpDiscovery.discoveredHosts);
        currentFragment = this;
        // The adapter shows this list, so the search listener's refill appears in the grid.
        adapter = new GatewayAdapter(getActivity(), gateways);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GatewayItemClickListener(this));
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh_layout);
        // All four colors are the same, so the refresh spinner stays one color.
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);
        registerNetReceiver();
        registerGatewayReceiver();
        return rootView;
    }

    private void registerGatewayReceiver() {
        gatewayReceiver = new ConnectionReceiver();
        gatewayReceiver.setListener(new GatewaySearchListener(this));
        IntentFilter inf = new IntentFilter();
        inf.addAction(UdpDiscovery.ACTION_START);
        inf.addAction(UdpDiscovery.ACTION_STOP);
        // Registered on the activity rather than the fragment, so it must be unregistered there,
        // which onDestroyView does.
        getActivity().registerReceiver(gatewayReceiver, inf);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static handler may be null, so it is checked before use.
        if (MainActivity.handler != null) {
            MainActivity.handler.sendEmptyMessage(51);
        }
    }

    @Override
    public void onRefresh() {
        MainActivity.handler.sendEmptyMessage(51);
        // Stops the pull-to-refresh spinner 1000 ms later through SwipeRefreshStopper. This
        // Handler binds to the calling thread's looper, here the UI thread.
        new android.os.Handler().postDelayed(new SwipeRefreshStopper(this), 1000);
    }

    @Override
    public void onDestroyView() {
        currentFragment = null;
        super.onDestroyView();
        // Both receivers were registered in onDestroyView's counterpart, onCreateView.
        // Unregistering one that was never registered would throw IllegalArgumentException, so
        // these calls rely on that pairing.
        getActivity().unregisterReceiver(gatewayReceiver);
        getActivity().unregisterReceiver(netReceiver);
    }

    private void registerNetReceiver() {
        netReceiver = new TcpStateReceiver();
        netReceiver.setListener(new GatewayConnectionListener(this));
        IntentFilter inf = new IntentFilter();
        inf.addAction(NetCommunication.ACTION_TCP_START);
        inf.addAction(NetCommunication.ACTION_TCP_OUT_OF_RETRY);
        inf.addAction(NetCommunication.ACTION_TCP_END);
        inf.addAction(NetCommunication.ACTION_TCP_CONNECTION_BREAK);
        getActivity().registerReceiver(netReceiver, inf);
    }
}
