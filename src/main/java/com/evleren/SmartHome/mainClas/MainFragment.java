/*
 * Dashboard fragment. On view creation it builds the views, fills the gateway info lines from
 * ChannelHolder, pages level-zero exception messages into a list, and registers its listeners with
 * several managers under the key "MainFragment". Each resume recounts online and offline devices
 * and active and inactive scenes into text counters and arc views. It then requests the power data
 * behind the line chart, with a spinning icon and the exporting flag marking the request in
 * flight. messageHandler is static and is replaced by a new MessageHandler on every onCreateView.
 */
package com.evleren.SmartHome.mainClas;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.command.DeviceSyncManager;
import app.command.DfuVersionQueryCmd;
import app.command.EventBusManager;
import app.command.GatewayManager;
import app.command.SystemInfoManager;
import app.database.ExceptionInfoDao;
import app.device.store.ChannelHolder;
import app.device.store.ConnectionState;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.gateway.settings.GatewaySettingsDialog;
import app.dialog.AlertDialog2;
import app.dialog.LoadingDialog;
import core.control.app.util.FileMessageFactory;
import app.res.message.MessageDialog;
import app.res.message.MessageListAdapter;
import app.res.scene.SceneEntity2;

import com.github.mikephil.charting.charts.LineChart;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.DataLoader;
import com.evleren.SmartHome.utils.ExceptionReporter;
import com.evleren.SmartHome.utils.ViewHolderHelper;
import com.evleren.SmartHome.view.ArcRatioView;
import com.evleren.SmartHome.view.PagedListView;

import java.util.ArrayList;
import java.util.Map;

public class MainFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Null until the first onCreateView, then it points at the handler of the latest created view.
     */
    public static Handler messageHandler = null;

    private View rootView;
    private TextView onlineCountText, offlineCountText;
    private TextView activeSceneText, staticSceneText;
    TextView netVersionText;
    private TextView appVersionText;
    TextView newVersionText;
    TextView systemCapText; //system capabilities
    TextView uptimeText;
    Activity activity;
    TextView gatewayText;
    LineChart chart;
    private TextView timeText;
    String timeString;
    private ImageView refreshIcon, exportIcon;
    private boolean exporting = false;
    private ImageView progressIcon;
    private Animation rotateAnimation;
    private PagedListView listView;
    /**
     * The adapter reads this list directly, so rows change by editing it and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private int pageCount;
    private MessageListAdapter adapter;
    private ArcRatioView onlineRatioView;
    private ArcRatioView sceneRatioView;
    private RelativeLayout onlineRatioLayout;
    private RelativeLayout sceneRatioLayout;
    private RelativeLayout abnormalLayout;
    private MessageDialog seeAllDialog;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, null);

        activity = getActivity();
        // Set once per view creation to today's formatted date. The same string is the key for
        // power requests, file checks and the time label.
        timeString = CommonUtils.formatDate(CommonUtils.getCurrentMillis());

        listView = (PagedListView) rootView.findViewById(R.id.listview);
        initViews();
        // The adapter is attached before reloadList runs, because loadPage calls
        // notifyDataSetChanged on it.
        adapter = new MessageListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setDataLoadingMachine(new PageChangeListener(this));

        Log.v("main fragment oncreate", "main fragment");
        reloadList();

        messageHandler = new MessageHandler(this);

        return rootView;
    }

    public void reloadList() {

        // When sNeedRefresh is false nothing is cleared or loaded, so the list keeps its current
        // rows.
        if (!MainActivity.sNeedRefresh) {
            return;
        }

        dataList.clear();
        long dataCount = ExceptionInfoDao.getInstance(MyApplication.getAppContext()).countLevelZero();
        Log.d("MainFragment", "critical msg count is " + dataCount);
        //计算页数
        pageCount = (int) (dataCount + 20 - 1) / 20;

        // pageCount uses ceiling division by 20. For example, 41 records give (41 + 19) / 20 = 3
        // pages, and 0 records give 0 pages.
        listView.setPageInfo(pageCount, 20);
        // Only page 1 is read here, and the list was just cleared above.
        loadPage(1, 20);
    }

    void loadPage(int pageIndex, int pageSize) {
        ArrayList<ExceptionInfoDao.ExceptionRecord> data;
        // Records are appended as "formatted time + space + message"; nothing is removed, so
        // callers that need a fresh list clear dataList first.
        data = (ArrayList<ExceptionInfoDao.ExceptionRecord>) (ArrayList) ExceptionInfoDao.getInstance(getActivity())
                .getPageByLevel(pageIndex, pageSize, 0);
        for (ExceptionInfoDao.ExceptionRecord d: (ArrayList<ExceptionInfoDao.ExceptionRecord>) (ArrayList) data) {
            dataList.add(CommonUtils.formatDateTime(d.time) + " " + d.message);
        }
        adapter.notifyDataSetChanged();
    }

    final void startExport() {
        // showProgress sets exporting to true, which blocks the export button until hideProgress
        // runs.
        showProgress();
        // The downloaded file's import (68), or a failed download (69), draws the chart through
        // requestPowerExport.
        DataLoader.requestPowerData(0, timeString, 1);
    }

    private void exportOrRequest() {
        showProgress();
        // The refresh icon uses a saved file for timeString when one exists and otherwise asks for
        // the data again. Either way the spinner starts first.
        if (FileMessageFactory.hasFile(activity, 0, timeString)) {
            FileMessageFactory.saveFile(activity, 0, timeString, android.widget.Toast.LENGTH_LONG);
        } else {
            DataLoader.requestPowerData(0, timeString, 1);
        }
    }

    // Queries the stored power consumption data for timeString
    final void requestPowerExport() {
        // Loads the stored data for timeString and hands the result to GatewayValuesCallback,
        // which is bound to this fragment.
        DataLoader.loadPowerData(activity,0,2,null,0,timeString, new GatewayValuesCallback(this));
    }

    private void initViews() {

        Button btDetail = (Button) rootView.findViewById(R.id.detail_btn);
        // The detail button is hidden unless ConnectionState allows details, but its click
        // listener is attached either way.
        if (!ConnectionState.getInstance().canShowDetail()) {
            btDetail.setVisibility(View.GONE);
        }
        btDetail.setOnClickListener(this);
        ViewHolderHelper.setClickListener(rootView, R.id.see_all_text, this);

        onlineCountText = (TextView) rootView.findViewById(R.id.online_device_text);
        offlineCountText = (TextView) rootView.findViewById(R.id.offline_device_text);
        activeSceneText = (TextView) rootView.findViewById(R.id.activate_scene_text);
        staticSceneText = (TextView) rootView.findViewById(R.id.static_scene_text);

        netVersionText = (TextView) rootView.findViewById(R.id.net_ver_text);
        appVersionText = (TextView) rootView.findViewById(R.id.app_ver_text);
        newVersionText = (TextView) rootView.findViewById(R.id.new_ver_text);
        systemCapText = (TextView) rootView.findViewById(R.id.sys_cap_id_text);
        uptimeText = (TextView) rootView.findViewById(R.id.sys_uptime_text);

        gatewayText = (TextView) rootView.findViewById(R.id.current_gw_text);

        chart = rootView.findViewById(R.id.line_chart);
        // The chart is set up empty here; its data comes later through the power data callbacks.
        DataLoader.initChart(activity, chart,0);

        timeText = (TextView) rootView.findViewById(R.id.time);
        timeText.setText(timeString);
        refreshIcon = (ImageView) rootView.findViewById(R.id.pc_refresh);
        exportIcon = (ImageView) rootView.findViewById(R.id.pc_export);
        progressIcon = (ImageView) rootView.findViewById(R.id.progress_pc_refreshing);
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        refreshIcon.setOnClickListener(this);
        exportIcon.setOnClickListener(this);

        onlineRatioLayout = (RelativeLayout) rootView.findViewById(R.id.online_ratio_layout);
        // Both arc views are created in code and added to placeholder layouts from the XML.
        onlineRatioView = new ArcRatioView(getActivity());
        onlineRatioLayout.addView(onlineRatioView);
        sceneRatioLayout = (RelativeLayout) rootView.findViewById(R.id.scene_ratio_layout);
        sceneRatioView = new ArcRatioView(getActivity());
        sceneRatioLayout.addView(sceneRatioView);

        // The leading digits 1 to 6 number the info lines, and gatewayText gets 1. The values are
        // read from ChannelHolder once, at view creation.
        netVersionText.setText("2 " + getActivity().getResources().getString(R.string.label_gateway_version)
                + " " + ChannelHolder.gatewayVersion + "-" + ChannelHolder.gatewayBuild);
        systemCapText.setText("3 " + getActivity().getResources().getString(R.string.label_system_cap_id)
                + " " + ChannelHolder.systemCapId);
        uptimeText.setText("4 " + getActivity().getResources().getString(R.string.label_system_uptime)
                + " " + ChannelHolder.systemUptime);
        appVersionText.setText("5 " + getActivity().getResources().getString(R.string.label_app_version)
                + " "
                + CommonUtils.getAppVersionName(getActivity()));
        newVersionText.setText("6 " +getActivity().getResources().getString(R.string.no_new_firmware_available));
        gatewayText.setText("1 " + MyApplication.getAppContext().getString(R.string.connected_gateway)
                + ": " + ChannelHolder.connectedGatewayName);

        abnormalLayout = (RelativeLayout) rootView.findViewById(R.id.abnormal_message_layout);

        // The DFU version request and device sync are started on every view creation, before their
        // listeners are added below.
        DfuVersionQueryCmd.getInstance().requestDfuVersion();
        DeviceSyncManager.getInstance().start();
        // Every listener is built with this fragment, so its callbacks can update these views; all
        // are registered under the same "MainFragment" key.
        GatewayManager.getInstance().addListener("MainFragment",
                new ButtonVisibilityCallback(this, btDetail));
        EventBusManager.getInstance().addListener("MainFragment", new RefreshListener(this));
        DfuVersionQueryCmd.getInstance().addListener("MainFragment", new GatewayInfoListener(this));
        SystemInfoManager.getInstance().addListener("MainFragment", new ResultListener(this));
        ExceptionReporter.addListener("MainFragment", new ReloadListener(this));
        DeviceSyncManager.getInstance().addListener("MainFragment", new FirmwareCheckListener(this));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void refreshOnlineCount() {

        int onLineCount = 0;
        int offLineCount = 0;

        for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
            // A device counts as online only when its sensor entry's status is ONLINE; any other
            // status counts as offline. For example, 3 online and 1 offline gives setProgress(3,
            // 4).
            if (DeviceStore.getInstance().sensorsByKey.get(((Device) entry.getValue()).getDeviceId()).getStatus() == DeviceStatus.ONLINE) {
                onLineCount++;
            } else {
                offLineCount++;
            }
        }
        onlineCountText.setText(onLineCount + "");
        offlineCountText.setText(offLineCount + "");
        // The total passed here is 0 when DeviceStore holds no profiles.
        onlineRatioView.setProgress(onLineCount, onLineCount + offLineCount);
        onlineRatioView.invalidate();
    }

    public void refreshSceneCount() {
        int acCount = 0;
        int deCount = 0;

        // Scenes are split by isActive. For example, 2 active and 5 inactive gives setProgress(2,
        // 7).
        for (Map.Entry<String, SceneEntity2> entry : DeviceStore.getInstance().statesByKey.entrySet()) {
            if (((SceneEntity2) entry.getValue()).isActive()) {
                acCount++;
            } else {
                deCount++;
            }
        }
        activeSceneText.setText(acCount + "");
        staticSceneText.setText(deCount + "");
        sceneRatioView.setProgress(acCount, acCount + deCount);
        sceneRatioView.invalidate();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.see_all_text:
            showSeeAll();
            break;
        case R.id.detail_btn:
            showDetailDialog();
            break;
        case R.id.pc_refresh:
            exportOrRequest();
            break;
        case R.id.pc_export:
            // While a power request is in flight the export button only shows a wait toast.
            // Otherwise a confirmation dialog shows the store path, and RefreshCallback handles
            // the user's choice.
            if (exporting) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.wait_while_power_consumption_in_querying), android.widget.Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog2 alert = new AlertDialog2(activity,
                        activity.getResources().getString(R.string.action_alert),
                        String.format(activity.getResources().getString(R.string.power_consumption_store_path),
                                "/Veltora/Power consumption/pm data"));
                alert.setActionListener(new RefreshCallback(this));
                alert.show();
            }
            break;
        default:
            break;
        }
    }

    private void showSeeAll() {
        seeAllDialog = new MessageDialog(getActivity());
        seeAllDialog.show();
    }

    private void showDetailDialog() {
        GatewaySettingsDialog dialog = new GatewaySettingsDialog(getActivity());
        dialog.show();
    }

    private void showProgress() {
        // exporting and the spinner are always changed together here and in hideProgress, so the
        // flag matches what the user sees.
        exporting = true;
        progressIcon.setVisibility(View.VISIBLE);
        progressIcon.startAnimation(rotateAnimation);
    }

    final void hideProgress() {
        exporting = false;
        progressIcon.clearAnimation();
        progressIcon.setVisibility(View.GONE);
    }

    final void showLoadingDialog() {
        // The dialog is created once and reused; the cancel settings are applied again before
        // every show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, R.layout.dialog_loading1,
                    activity.getResources().getString(R.string.exporting));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts and power data are refreshed on every return to the fragment, not only on first
        // creation.
        refreshAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears exporting and stops the spinner on leaving, so a request that never answered does
        // not block the export button after the user comes back.
        hideProgress();
    }

    private void refreshAll() {
        refreshOnlineCount();
        refreshSceneCount();
        // The counts are refreshed before the power request, so they update at once while the
        // chart waits for its data.
        startExport();
    }

}
