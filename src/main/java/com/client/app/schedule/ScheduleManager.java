package com.client.app.schedule;

import android.content.Context;

import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.release.R;

/**
 * Opens the edit dialog of a schedule, new or existing.
 */
public class ScheduleManager {
    private static ScheduleManager instance;

    public static synchronized ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    private ScheduleManager() {
    }

    public void showScheduleDialog(Context context, ScheduleEntity schedule, boolean isCreate) {
        ItemEditDialog dialog = new ItemEditDialog(context, schedule, 6);
        dialog.addNameField(0);
        dialog.setPostButtonText(context.getString(isCreate ? R.string.create : R.string.save));
        dialog.show();
    }
}
