package com.evleren.SmartHome.mainClas;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens from their creation to their destruction (ActivityBase registers each one).
 */
public class ActivityRegistry {
    /**
     * Kept in creation order; an activity registered twice needs two unregister calls.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * True while a registered screen is not finishing, so replies may still touch its views.
     */
    public static boolean isActive() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                return true;
            }
        }
        // Also false when nothing is registered.
        return false;
    }
}
