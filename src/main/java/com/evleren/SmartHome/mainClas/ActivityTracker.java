/*
 * Keeps MyApplication's static foreground flag and current-activity reference in step with
 * activity lifecycle callbacks. Creation, start and resume set the flag, and pause clears it.
 */
package com.evleren.SmartHome.mainClas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final MyApplication app;

    ActivityTracker(MyApplication application) {
        this.app = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MyApplication.isForeground = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MyApplication.currentActivity = activity;
        MyApplication.isForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MyApplication.isForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyApplication.isForeground = false;
    }

    /**
     * Clearing only for the current activity matters during a switch. Activity B starts and
     * becomes currentActivity before activity A stops, so A's stop leaves the flag as B's start
     * set it.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (MyApplication.currentActivity == activity) {
            MyApplication.isForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
