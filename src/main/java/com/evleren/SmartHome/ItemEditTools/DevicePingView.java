/*
 * Builds the ping-test panel for one device. The start button opens a PingParamDialog preset with
 * the current ping count, interval and timeout. The chosen parameters go to a
 * PingParamApplyListener, and results arrive through a PingResultListener registered with
 * PingCommandManager. Both listeners receive this view, and the package-private counters and
 * buffer are its shared run state; reset() returns them to empty.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.command.PingCommandManager;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class DevicePingView implements View.OnClickListener {
    private View rootView;
    private Button startButton;
    TextView infoText;
    Context context;
    private Device device;
    /**
     * These defaults (5 pings, 1000 ms apart, 2000 ms timeout) seed the parameter dialog.
     */
    int maxPings = 5;
    int intervalMs = 1000;
    int timeoutMs = 2000;
    /**
     * This is 0 before a run starts. While it is between 1 and maxPings - 1, a run is treated as
     * in progress.
     */
    int pingCount = 0;
    List<Integer> results = new ArrayList<Integer>();
    int sentCount = 0;
    int receivedCount = 0;
    int errorCount = 0;
    StringBuilder  infoBuilder;

    private PingParamDialog pingDialog;
    public DevicePingView(Context context, Device device) {
        this.context = context;
        this.device = device;
        rootView = LayoutInflater.from(context).inflate(R.layout.device_ping_view, null);
        startButton = (Button) rootView.findViewById(R.id.start);
        startButton.setOnClickListener(this);
        infoText = (TextView)rootView.findViewById(R.id.info);

        reset();
        PingCommandManager.getInstance().addListener("DevicePingView", new PingResultListener(DevicePingView.this, device));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start:
                // With maxPings of 5, a count of 3 shows the wait toast, while 0 or 5 opens a new
                // dialog.
                if(pingCount != 0 && pingCount < maxPings){
                    Toast.makeText(context, context.getResources().getString(R.string.please_wait_for_the_current_test_to_complete), Toast.LENGTH_SHORT).show();
                    break;
                }
                // A fresh dialog is built on each press, using the current values of the three
                // parameters.
                pingDialog = new PingParamDialog(context, device, maxPings, intervalMs, timeoutMs);
                //设置监听事件
                pingDialog.setOnParamsListener(new PingParamApplyListener(DevicePingView.this));
                //显示界面
                pingDialog.show();
                break;
        }


    }

    /**
     * infoBuilder is replaced with a new instance rather than emptied, so any code still holding
     * the old builder no longer affects the display.
     */
    final void reset(){
        pingCount = 0;
        results.clear();
        sentCount = 0;
        receivedCount = 0;
        errorCount = 0;
        infoBuilder = new StringBuilder();
    }

    public View getView() {
        return rootView;
    }
}
