package app.command;

import app.dialog.LoadingDialog;
import app.logging.AppLogger;

/**
 * Singleton that fetches the schedules' run logs in pages of 20, command 227; each reply (228)
 * asks for the next page until a short page ends the query and the logs are exported.
 */
public class ScheduleLogRequester extends BaseCommandManager {
    private static ScheduleLogRequester instance;

    ScheduleLogTimeoutTimer timeoutTimer;
    LoadingDialog progressDialog;
    private boolean loading;

    public static synchronized ScheduleLogRequester getInstance() {
        if (instance == null) {
            instance = new ScheduleLogRequester();
        }
        return instance;
    }

    private ScheduleLogRequester() {
        MessageDispatcher.getInstance().registerHandler(228, new ScheduleLogHandler(this));
    }

    /**
     * Asks for the entries after startId (0 for the first page); the dialog is dismissed when the
     * query fails or times out. A page without a reply in 10 s times out.
     */
    public void requestLogs(int startId, LoadingDialog dialog) {
        // The dialog of the latest request replaces any earlier one.
        progressDialog = dialog;
        params.clear();
        params.put("commandid", 227);
        params.put("startid", startId);
        params.put("count", 20);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
        // Only the newest page has a running timer; an older one left running could time out a
        // query that is still being answered.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // 10 000 ms in all, ticking every 1 000 ms.
        timeoutTimer = new ScheduleLogTimeoutTimer(this, 10000, 1000);
        timeoutTimer.start();
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }
}
