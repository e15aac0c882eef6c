/*
 * Builds and shows the dialog that creates or edits one schedule, and turns its post button into a
 * set command. The scene row is opened first. On post, check validates the dialog's scene choice
 * and time view. If it finds a problem, its message is shown and the dialog stays open. Otherwise
 * the command-layer ScheduleManager sends the schedule and the dialog closes. The class itself is
 * a lazily created singleton with no state of its own.
 */
package com.client.app.schedule;

import android.content.Context;
import android.view.View;

import app.schedule.ScheduleEditView;
import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.ItemEditTools.ItemEditMode;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.Set;

/**
 * Opens the edit dialog of a schedule: its scene (row 21) and its time and date (row 19). Posting
 * checks them and sets the schedule on the gateway (command 157).
 */
public class ScheduleManager {
    private static ScheduleManager instance;

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    private ScheduleManager() {
    }

    public void showScheduleDialog(final Context context, ScheduleEntity schedule, boolean isCreate) {
        final ItemEditDialog dialog = new ItemEditDialog(context, schedule, 6);
        dialog.setTitle(context.getString(isCreate ? R.string.create_schedule : R.string.edit_schedule));
        dialog.addMoreDetailRow(context.getString(R.string.scene_in_this_schedule), ItemEditMode.SCHEDULE, ItemEditMode.SCHEDULE);
        dialog.addMoreDetailRow(context.getString(R.string.set_schedule_time_and_date), 19, 19);
        dialog.setPostButtonText(context.getString(isCreate ? R.string.create : R.string.save));
        dialog.setPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before any value is read. On a failure the dialog stays open so
                // the user can correct it.
                String error = check(context, dialog);
                if (error != null) {
                    ResultDialogManager.getInstance().showMessage(false, error);
                    return;
                }
                ScheduleEditView time = dialog.bridge;
                // check has already required exactly one selected scene, so next() returns that
                // scene's key. The key is parsed as a decimal int.
                String sceneId = dialog.tertiarySelection.getSelectedItems().iterator().next();
                // This is the command-layer class of the same simple name, so it is written out in
                // full. The active flag goes out as 1 or 0.
                app.command.ScheduleManager.getInstance().setSchedule(Integer.parseInt(sceneId), time.isActive() ? 1 : 0,
                        time.getStartTime(), time.getEndTime(), time.getWeeks(), time.getMonths());
                // Dismissed right after the send, without waiting for the gateway's answer.
                dialog.dismiss();
            }
        });
        // Opens the scene row before the dialog is shown, so the scene panel is the first thing
        // seen.
        dialog.clickChildByTag(ItemEditMode.SCHEDULE);
        dialog.show();
    }

    /**
     * A schedule runs one scene, in a window that ends after it starts, on chosen days and months;
     * the message of the first rule broken, null when none is.
     */
    private static String check(Context context, ItemEditDialog dialog) {
        // tertiarySelection can be null until the scene row has been opened; that case is treated
        // the same as no scene chosen.
        Set<String> scenes = dialog.tertiarySelection == null ? null : dialog.tertiarySelection.getSelectedItems();
        ScheduleEditView time = dialog.bridge;
        if (scenes == null || scenes.isEmpty()) {
            return context.getString(R.string.schedule_must_has_a_scene_and_time);
        } else if (scenes.size() > 1) {
            return context.getString(R.string.schedule_can_only_have_a_scene);
        } else if (time == null) {
            return context.getString(R.string.must_set_schedule_time);
        } else if (time.getEndTime() <= time.getStartTime()) {
            return context.getString(R.string.end_time_must_be_bigger_than_start_time);
        } else if (time.getWeeks().isEmpty() || time.getMonths().isEmpty()) {
            return context.getString(R.string.must_select_days_and_months);
        }
        return null;
    }
}
