package app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import app.gateway.settings.SelectableItem;

import com.evleren.SmartHome.floormap.SelectableItemAdapter;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The edit dialog's pane for a schedule's time and date (its WifiHelper field): whether it is
 * active, its start and end (seconds in the day, picked as hours and minutes) and the days of the
 * week (1 Sunday to 7) and months (1 to 12) it runs on, taken from the schedule.
 */
public class ScheduleEditView implements View.OnClickListener {
    private final View view;
    private final CheckBox activeCheck;
    private final TextView startTimeText;
    private final TextView endTimeText;
    private final SelectableItemAdapter weekAdapter;
    private final SelectableItemAdapter monthAdapter;
    private int startTime;
    private int endTime;
    private TimePickerDialog picker;
    // the time text the open picker sets
    private TextView pickedText;

    public ScheduleEditView(Context context, ScheduleEntity schedule) {
        view = LayoutInflater.from(context).inflate(R.layout.schedule_edit_view, null);
        activeCheck = (CheckBox) view.findViewById(R.id.schedule_active_check);
        startTimeText = (TextView) view.findViewById(R.id.tv_start_time_input);
        endTimeText = (TextView) view.findViewById(R.id.tv_end_time_input);
        // Only state 1 counts as active. Any other state shows unchecked.
        activeCheck.setChecked(schedule.getState() == 1);
        startTime = schedule.getStartTime();
        // a new schedule starts as an hour from midnight, as a new area plan does
        endTime = schedule.getId().isEmpty() ? 3600 : schedule.getEndTime();
        // Times show as hours and minutes, e.g. 3600 as 01:00. Seconds under a minute are dropped.
        showTime(startTimeText, startTime);
        showTime(endTimeText, endTime);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        // Week labels run from Sunday, so their values 1 to 7 match the schedule's day numbers.
        weekAdapter = new SelectableItemAdapter(view.getContext(), items(context, schedule.getWeeks(), R.string.sun, R.string.mon,
                R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat));
        ((GridView) view.findViewById(R.id.repeat_week)).setAdapter(weekAdapter);
        // Month labels run from January, giving values 1 to 12.
        monthAdapter = new SelectableItemAdapter(view.getContext(), items(context, schedule.getMonths(), R.string.jan, R.string.feb,
                R.string.mar, R.string.apr, R.string.may, R.string.jun, R.string.jul, R.string.aug, R.string.sep,
                R.string.oct, R.string.nov, R.string.dec));
        ((GridView) view.findViewById(R.id.repeat_month)).setAdapter(monthAdapter);
    }

    public View getView() {
        return view;
    }

    public boolean isActive() {
        return activeCheck.isChecked();
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * Each call returns a new set. Changing it does not change the checked days.
     */
    public TreeSet<Integer> getWeeks() {
        return selected(weekAdapter);
    }

    public TreeSet<Integer> getMonths() {
        return selected(monthAdapter);
    }

    @Override
    public void onClick(View v) {
        // Any click other than on the two time texts is taken as the picker's OK. Picker and
        // pickedText are always set by then.
        if (v == startTimeText || v == endTimeText) {
            // The tapped text is remembered, so the OK knows which time to set.
            pickedText = (TextView) v;
            // The picker opens at the current time of the tapped field.
            picker = new TimePickerDialog(view.getContext(), v == startTimeText ? startTime : endTime,
                    TimePickerDialog.MODE_HOUR, 24, 60, R.layout.dialog_time_setting_white_bg);
            // OK reports back to this same listener, and the else branch handles it.
            picker.setOkListener(this);
            picker.show();
        } else {
            // the picker's OK: hours and minutes to seconds in the day
            int time = Integer.valueOf(picker.getFirstValue()) * 3600 + Integer.valueOf(picker.getSecondValue()) * 60;
            // For example, 07 and 30 give 7 * 3600 + 30 * 60 = 27000. Nothing keeps the end after
            // the start.
            if (pickedText == startTimeText) {
                startTime = time;
            } else {
                endTime = time;
            }
            showTime(pickedText, time);
            picker.dismiss();
        }
    }

    private static void showTime(TextView text, int time) {
        // For example, 45900 gives 45900 / 3600 = 12 and 2700 / 60 = 45, shown as 12:45.
        text.setText(String.format("%02d:%02d", time / 3600, time % 3600 / 60));
    }

    /**
     * The choices valued 1, 2, ... in the order of the labels, those in chosen checked.
     */
    private static List<SelectableItem> items(Context context, TreeSet<Integer> chosen, int... labels) {
        List<SelectableItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // Label i gets value i + 1. A chosen value with no label, such as 8 for weeks, is
            // dropped.
            items.add(new SelectableItem(chosen.contains(i + 1), i + 1, context.getResources().getString(labels[i])));
        }
        return items;
    }

    private static TreeSet<Integer> selected(SelectableItemAdapter adapter) {
        TreeSet<Integer> values = new TreeSet<>();
        for (SelectableItem item : adapter.getSelectedItems()) {
            // The value is the 1-based number given in items(), so it matches the schedule's day
            // or month numbers.
            values.add(item.value);
        }
        return values;
    }
}
