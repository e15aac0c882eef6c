package app.lib.core.schedule;

import android.content.Context;
import android.os.Environment;

import app.dialog.LoadingDialog;
import app.schedule.Item;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes schedule log entries, in the order given, to a CSV file in the folder the export alert
 * names, and reports the file name as the result.
 */
public class ScheduleLogExporter {
    /**
     * Read once when the class loads; the folder is made on each export if it is missing.
     */
    public static final String logDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleHome/Schedule logs/";

    private final List<Item> logs;
    private LoadingDialog dialog;

    public ScheduleLogExporter(List<Item> logs) {
        this.logs = logs;
    }

    /**
     * The dialog is shown while the file is written and dismissed after.
     */
    public void setDialog(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void export() {
        if (dialog != null) dialog.show();
        Context context = MyApplication.getAppContext();
        // The current time in milliseconds names the file, so exports made in different
        // milliseconds never overwrite each other.
        String fileName = "schedule_log_" + System.currentTimeMillis() + ".csv";
        boolean success = true;
        // If the folder cannot be made, FileWriter throws an IOException, so the export is
        // reported as a failure.
        new File(logDir).mkdirs();
        try (FileWriter writer = new FileWriter(logDir + fileName)) {
            writer.write("id,scheduleid,action,time\n");
            for (Item item : logs) {
                // Log timestamps are seconds since the epoch.
                writer.write(item.getId() + "," + item.getScheduleId() + "," + item.getAction() + ","
                        + CommonUtils.formatDateTime(item.getSortKey() * 1000) + "\n");
            }
        } catch (IOException e) {
            // A failure partway through leaves the lines written so far in the file.
            success = false;
        }
        if (dialog != null) dialog.dismiss();
        ResultDialogManager.getInstance().showMessage(success, String.format(context.getResources()
                .getString(success ? R.string.export_file_success_msg : R.string.export_file_failed_msg), fileName));
    }
}
