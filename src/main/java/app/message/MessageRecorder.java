package app.message;

import android.os.Handler;
import android.os.Looper;

import app.database.ExceptionInfoDao;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ExceptionReporter;

/**
 * Keeps the messages the command managers show (BaseCommandManager.showMessage) in the exception
 * table, with their type as the record's level, and tells the screens that list them.
 */
public class MessageRecorder {
    private static MessageRecorder instance;

    public static synchronized MessageRecorder getInstance() {
        if (instance == null) {
            instance = new MessageRecorder();
        }
        return instance;
    }

    private MessageRecorder() {
    }

    /**
     * Stored on the main thread, where the screens' listeners run.
     */
    public void addMessage(final String message, final int msgType) {
        // Callable from any thread. The record is stored later on the main thread, in call order,
        // with the time it is stored rather than the time of the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExceptionInfoDao.getInstance(MyApplication.getAppContext()).insert(CommonUtils.getCurrentMillis(), message, msgType);
                // Screens are told only after the row is in the table.
                ExceptionReporter.report();
            }
        });
    }
}
