/*
 * Adapter that lists ScheduleEntity rows in the given ListView; the constructor attaches it, and
 * setSchedules and setEditMode change its state and redraw. getView binds each recycled row: the
 * name comes from the scene in DeviceStore, or the schedule's description when the store lacks
 * that scene. Selection is stored on the entities, so it survives row recycling and mode changes.
 */
package com.client.app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.command.ScheduleManager;
import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;
import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The schedule tab's rows: each schedule's scene, time window and days with its active switch,
 * which sets the schedule again with the other flag. In edit mode (MainActivity's toolbar) each
 * row shows a check box that selects it for removal.
 */
public class ScheduleDetailPanel extends BaseAdapter {
    /**
     * Week value v uses DAYS[v - 1], so 1 is Sunday and 7 Saturday.
     */
    private static final int[] DAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu,
            R.string.fri, R.string.sat};
    /**
     * Month values 1 to 12 map to January to December.
     */
    private static final int[] MONTHS = {R.string.jan, R.string.feb, R.string.mar, R.string.apr, R.string.may,
            R.string.jun, R.string.jul, R.string.aug, R.string.sep, R.string.oct, R.string.nov, R.string.dec};

    boolean editMode = false;
    private final Context context;
    private ArrayList<ScheduleEntity> schedules = new ArrayList<>();

    ScheduleDetailPanel(Context context, ListView listView) {
        this.context = context;
        listView.setAdapter(this);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    void setSchedules(ArrayList<ScheduleEntity> schedules) {
        // The owner's list is kept as it is, so later changes to it appear on the next redraw.
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.schedule_list_item, parent, false);
        final ScheduleEntity schedule = schedules.get(position);
        // Times are seconds since midnight: 27000 gives 27000 / 3600 = 7 and 27000 % 3600 / 60 =
        // 30, shown as 07:30; leftover seconds are dropped.
        SceneEntity2 scene = DeviceStore.getInstance().statesByKey.get(schedule.getSceneId());
        ((TextView) row.findViewById(R.id.name)).setText(scene != null ? scene.getName() : schedule.getDescription());
        ((TextView) row.findViewById(R.id.schedule_time_text)).setText(String.format("%02d:%02d - %02d:%02d",
                schedule.getStartTime() / 3600, schedule.getStartTime() % 3600 / 60,
                schedule.getEndTime() / 3600, schedule.getEndTime() % 3600 / 60));
        ((TextView) row.findViewById(R.id.schedule_days_text)).setText(names(schedule.getWeeks(), DAYS)
                + " / " + names(schedule.getMonths(), MONTHS));

        CheckBox select = (CheckBox) row.findViewById(R.id.schedule_select_check);
        // A recycled row still holds the listener of the schedule it showed before, so it is
        // removed before setChecked, or binding would change that other schedule's selection.
        select.setOnCheckedChangeListener(null);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        select.setChecked(schedule.isSelected());
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                schedule.setSelected(checked);
            }
        });

        CheckBox active = (CheckBox) row.findViewById(R.id.schedule_active_check);
        // Removed first for the same reason; otherwise binding a recycled row would send a
        // setSchedule for the schedule it showed before.
        active.setOnCheckedChangeListener(null);
        active.setChecked(schedule.getState() == 1);
        active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The whole schedule is sent again with only the state changed to 1 or 0; the
                // scene id must parse as an integer or this throws.
                ScheduleManager.getInstance().setSchedule(Integer.parseInt(schedule.getSceneId()), checked ? 1 : 0,
                        schedule.getStartTime(), schedule.getEndTime(), schedule.getWeeks(), schedule.getMonths());
            }
        });
        return row;
    }

    /**
     * Joins the labels of the given values with spaces, skipping any outside 1 to labels.length:
     * week values 1, 3 and 9 give the sun and tue strings. No values give an empty string.
     */
    private String names(Iterable<Integer> values, int[] labels) {
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            if (value >= 1 && value <= labels.length) {
                // The separator is added only once text is present, so there is no leading space.
                text.append(text.length() == 0 ? "" : " ").append(context.getResources().getString(labels[value - 1]));
            }
        }
        return text.toString();
    }
}
