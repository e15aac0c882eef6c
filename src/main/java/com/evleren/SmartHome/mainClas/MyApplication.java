/*
 * Sets up the process at start: enables debug logging, keeps the application context in a static
 * field, and installs CrashHandler as the default handler for uncaught exceptions. It then
 * registers ActivityTracker and initializes and starts LanScanner.
 */
package com.evleren.SmartHome.mainClas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evleren.SmartHome.localLan.LanScanner;
import com.evleren.SmartHome.utils.LogUtils;

public class MyApplication extends Application {

    private static Context appContext;
    Thread.UncaughtExceptionHandler crashHandler = new CrashHandler(this);
    /**
     * currentActivity and isForeground are written by ActivityTracker's lifecycle callbacks.
     */
    static Activity currentActivity;
    static boolean isForeground;

    @Override
    public void onCreate() {
        LogUtils.debugEnabled = true;
        super.onCreate();
        appContext = getApplicationContext();
        //全局异常捕获
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        // Wi-Fi state, signal and scan broadcasts reach the screens through the scanner's receiver.
        LanScanner.getInstance().init(this);
        LanScanner.getInstance().start();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
