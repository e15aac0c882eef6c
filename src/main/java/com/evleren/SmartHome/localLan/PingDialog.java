/*
 * Dialog that pings the saved gateway address and streams the output into a scrolling text view.
 * onCreate builds the views, creates an OutputHandler on the main thread and starts PingRunnable
 * on its own thread. That thread runs the system ping binary and posts each output line as a
 * message, which OutputHandler appends to outputText. The process is shared through pingProcess so
 * the back button can kill it before dismissing.
 */
package com.evleren.SmartHome.localLan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.store.ChannelHolder;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.PreferenceStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingDialog  extends BaseDialog implements SwipeRefreshLayout.OnRefreshListener
{
    TextView outputView;
    ScrollView scrollView;
    LinearLayout backButton;
    /**
     * Message what value for output lines; it must match the single case OutputHandler handles.
     */
    final int mainMessageWhat = 1;
    /**
     * Accumulated output: each handled line adds a newline plus the line, and the whole string is
     * set on the view.
     */
    String outputText = "";
    Context context;

    Handler handler;
    /**
     * Written by the ping thread and read by CloseClickListener on the main thread; null until the
     * process has started.
     */
    Process pingProcess = null;

    private SwipeRefreshLayout refreshLayout;

    public PingDialog(Context context)
    {
        super(context, R.style.my_style_dialog);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ping_ipaddr);
        outputView = (TextView) findViewById(R.id.tv); //outputView是TextView控件
        // The header shows ChannelHolder.ip, while the address actually pinged comes from
        // preferences below.
        outputView.setText( "Ping " + ChannelHolder.ip + "\n");

        scrollView = (ScrollView) findViewById(R.id.myScrollView);

        backButton = (LinearLayout) findViewById(R.id.back);
        backButton.setOnClickListener(new CloseClickListener(this));

        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        //主线程的Handler，主要接收并修改当前TextView的值
        handler = new OutputHandler(this);

        // Falls back to NetCommunication.defaultGatewayIp when no gateway address is saved.
        String gatewayIp = PreferenceStore.getInstance().getString(context, PreferenceStore.gatewayIpAddrKey, NetCommunication.defaultGatewayIp);
        final PingRunnable pingRunnable = new PingRunnable(gatewayIp);
        final Thread thread = new Thread(pingRunnable);
        // No reference to the thread is kept; it ends when run returns after ping stops.
        thread.start();
    }

    @Override
    public void onRefresh()
    {
        new Handler().postDelayed(new EmptyRunnable(this), 2000);
    }

    //开启Ping的子线程
    public class PingRunnable implements Runnable
    {
        //存放要Ping的地址
        public String address;
        public byte[] buffer = new byte[1024];

        public PingRunnable(String address)
        {
            this.address = address;
        }

        @Override
        public void run()
        {
            BufferedReader breader = null;
            InputStreamReader reader = null;
            InputStream inputStream = null;
            try
            {
                // Only the address is passed, so ping keeps running until it is killed; stderr is
                // not merged, so only standard output lines reach the view.
                pingProcess = new ProcessBuilder()
                        .command("/system/bin/ping", address)
                        .redirectErrorStream(false)
                        .start();
                // readLine blocks until ping prints a line, and the loop ends at end of stream,
                // for example after the process is destroyed.
                inputStream = pingProcess.getInputStream();
                reader = new InputStreamReader(inputStream);
                breader = new BufferedReader(reader);
                String str;
                //循环读取
                while ((str = breader.readLine()) != null)
                {
                    //得到消息的实例
                    Message msg = handler.obtainMessage(mainMessageWhat, str);
                    //发送消息到主线程
                    msg.sendToTarget();
                }

            }
            catch (IOException e)
            {
                // A failure to start or read is shown in the dialog as the exception text rather
                // than lost.
                e.printStackTrace();
                //得到消息的实例
                Message msg = handler.obtainMessage(mainMessageWhat, e.toString());
                //发送消息到主线程
                msg.sendToTarget();
            }
            finally
            {
                try
                {
                    // A ping that failed to start has no streams; closing breader closes them all.
                    if (breader != null) breader.close();

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Runs on every exit path, so the ping process is killed whenever reading stops,
                // including after an error.
                if (pingProcess != null) pingProcess.destroy();
            }
        }

    }
}
