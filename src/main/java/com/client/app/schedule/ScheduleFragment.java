package com.client.app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.store.DeviceStore;
import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The schedule tab: the gateway's schedules by name.
 */
public class ScheduleFragment extends Fragment {
    public ScheduleDetailPanel detailPanel;
    private final ArrayList<ScheduleEntity> schedules = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_list_view, container, false);
        ((TextView) rootView.findViewById(R.id.listview_title_name)).setText(R.string.tab_schedules);
        schedules.clear();
        schedules.addAll(DeviceStore.getInstance().groupsByKey.values());
        ArrayList<String> names = new ArrayList<>();
        for (ScheduleEntity schedule : schedules) {
            names.add(schedule.getName());
        }
        ((ListView) rootView.findViewById(R.id.listview)).setAdapter(
                new ArrayAdapter<>(getActivity(), R.layout.popup_list_item, R.id.menu_text, names));
        return rootView;
    }

    public void selectAll(boolean selected) {
        for (ScheduleEntity schedule : schedules) {
            schedule.setSelected(selected);
        }
    }

    public ArrayList<ScheduleEntity> getSelectedItems() {
        ArrayList<ScheduleEntity> selected = new ArrayList<>();
        for (ScheduleEntity schedule : schedules) {
            if (schedule.isSelected()) {
                selected.add(schedule);
            }
        }
        return selected;
    }
}
