package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.logging.AppLogger;

/**
 * Writes an uncaught exception to the app's log, then passes it on to the handler that was
 * installed before, so the app still ends as it would have.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final MyApplication app;
    /**
     * Read once at construction; this is the handler the exception is forwarded to.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    CrashHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppLogger.getInstance().logError("crash in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the trace is still printed after logging.
            ex.printStackTrace();
        }
    }
}
