/*
 * Shows the app logger's collected text in a scrollable dialog, with a back control that closes
 * it. Pulling down calls onRefresh, which posts a DismissDelayRunnable one second later. That
 * runnable reloads the text and stops the spinner, so the log is read again only after the delay.
 */
package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.BaseDialog;
import app.logging.AppLogger;

import com.evleren.SmartHome.release.R;

public class LogOutputDialog extends BaseDialog implements SwipeRefreshLayout.OnRefreshListener {

    TextView logView;
    ScrollView scrollView;
    int scrollX = 0;
    int scrollY = 0;
    LinearLayout backButton;
    SwipeRefreshLayout refreshLayout;
    private int scrollDelay = 500;
    private Context context;

    public LogOutputDialog(Context context){
        super(context, R.style.my_style_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logoutput);
        logView = (TextView)findViewById(R.id.tv);
        backButton = (LinearLayout)findViewById(R.id.back);
        backButton.setOnClickListener(new DismissOnClickListener(this));
        // This is a snapshot taken at creation; log lines added later appear only after a refresh.
        logView.setText(AppLogger.getInstance().logText);
        scrollView = (ScrollView)findViewById(R.id.myScrollView);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    @Override
    public void onRefresh() {
        // The no-argument Handler binds to the looper of the current thread, here the UI thread
        // that delivered the refresh.
        new Handler().postDelayed(new DismissDelayRunnable(this),1000);
    }
}
