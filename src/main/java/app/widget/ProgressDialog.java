package app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.device.store.DeviceStore;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows a batch of devices being removed: the step under way, the device last reported and a
 * bar of the share done. The batch ends with finish, or when timeoutMillis pass first; the
 * listener then gets the devices that were and were not removed.
 */
public class ProgressDialog extends BaseDialog implements View.OnClickListener {

    public interface ProgressListener {
        void onResult(Set<String> allDevicesID, Set<String> success, Set<String> failed);
    }

    private final long timeoutMillis;
    /**
     * Bound to the main looper, so the timeout's finish touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    private final TextView titleText;
    private final TextView statusText;
    private final TextView detailText;
    private final ProgressBar progressBar;
    private ProgressListener progressListener;
    private Set<String> allDevices = new HashSet<>();
    private String goingText = "";
    private String resultText = "";
    private boolean active;

    public ProgressDialog(Context context, long timeoutMillis) {
        super(context, R.style.my_style_dialog);
        this.timeoutMillis = timeoutMillis;
        setContentView(R.layout.dialog_progress);
        // Back cannot close the dialog during a batch. Only the button that finish shows can close
        // it.
        setCancelable(false);
        titleText = (TextView) findViewById(R.id.dialog_title_text);
        statusText = (TextView) findViewById(R.id.status_text);
        detailText = (TextView) findViewById(R.id.info_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.dialog_post_btn).setOnClickListener(this);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public void start(Set<String> devices, String title, String startText, String goingText, String resultText) {
        // Copied, so changes to the caller's set do not alter which devices finish judges.
        allDevices = new HashSet<>(devices);
        this.goingText = goingText;
        this.resultText = resultText;
        titleText.setText(title);
        setStatusText(Html.fromHtml(startText));
        resetDetail();
        // At least 1, so an empty batch still has a bar that finish fills (1 of 1).
        progressBar.setMax(Math.max(1, allDevices.size()));
        progressBar.setProgress(0);
        findViewById(R.id.dialog_post_btn).setVisibility(View.GONE);
        active = true;
        // A restarted batch keeps only one timeout, counted from now.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMillis);
    }

    public void setStatusText(CharSequence text) {
        statusText.setText(text);
    }

    public void resetDetail() {
        detailText.setText("");
    }

    /**
     * One device has passed a step: statusFormat takes the count done, detailFormat the device's
     * name and address.
     */
    public void showItemProgress(boolean success, String statusFormat, String detailFormat, String deviceName,
                                 String macAddr, int count) {
        setStatusText(Html.fromHtml(String.format(statusFormat, count)));
        detailText.setText(Html.fromHtml(String.format(detailFormat, deviceName, macAddr)));
        // Clamped, so a count past the batch size fills the bar and goes no further: 5 done of 4
        // shows 4.
        progressBar.setProgress(Math.min(count, progressBar.getMax()));
    }

    /**
     * A device the list does not know has finished, with the batch's counts so far.
     */
    public void showSummary(boolean success, String serialID, String deviceName, String macAddr, int total,
                            int successCount, int failedCount, int skipCount) {
        // goingText gets the count done and the total. For example, 2 succeeded, 1 failed and 0
        // skipped out of 5 gives 3 and 5.
        setStatusText(Html.fromHtml(String.format(goingText, successCount + failedCount + skipCount, total)));
        detailText.setText(deviceName + " " + macAddr);
    }

    /**
     * Ends the batch: a device still in the store has not been removed.
     */
    public void finish() {
        // Finish can come from the timeout and from the caller. It runs once, and the listener
        // hears once.
        if (!active) {
            return;
        }
        active = false;
        handler.removeCallbacks(timeout);
        Set<String> success = new HashSet<>();
        Set<String> failed = new HashSet<>();
        for (String id : allDevices) {
            (DeviceStore.getInstance().profilesByKey.containsKey(id) ? failed : success).add(id);
        }
        setStatusText(Html.fromHtml(String.format(resultText, success.size(), failed.size())));
        progressBar.setProgress(progressBar.getMax());
        findViewById(R.id.dialog_post_btn).setVisibility(View.VISIBLE);
        if (progressListener != null) {
            progressListener.onResult(allDevices, success, failed);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
