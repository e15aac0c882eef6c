/*
 * Shows the gateway's schedules in a list panel, sorted by number, and keeps that list current.
 * onCreateView builds the panel, registers the fragment with five notifiers, shows what the store
 * already holds, and then asks the gateway for scenes and schedules. Every answer or notice goes
 * to a callback that rebuilds the list from DeviceStore. The fragment's own copy of that list also
 * backs selectAll and getSelectedItems.
 */
package com.client.app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.command.RemoveScheduleNotifier;
import app.command.SceneCmd;
import app.command.ScheduleCmd;
import app.command.ScheduleManager;
import app.command.ScheduleNotifySender;
import app.device.store.DeviceStore;
import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The schedule tab: the gateway's schedules, synced with the scenes they run when the tab opens,
 * and listed again when one is set, removed, or its state is told by the gateway.
 */
public class ScheduleFragment extends Fragment implements ScheduleCmd.ScheduleListListener, SceneCmd.SceneListListener,
        ScheduleManager.ScheduleListener, RemoveScheduleNotifier.RemoveScheduleListener,
        ScheduleNotifySender.ScheduleNotifyListener {
    /**
     * Null until onCreateView runs; reloadData does nothing while it is null.
     */
    public ScheduleDetailPanel detailPanel;
    /**
     * The list as of the last reload. The selection flags live on the entities themselves, not in
     * this list.
     */
    private final ArrayList<ScheduleEntity> schedules = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.schedule_fragment, container, false);
        detailPanel = new ScheduleDetailPanel(getActivity(), (ListView) rootView.findViewById(R.id.listview));
        ScheduleCmd.getInstance().addListener("ScheduleFragment", this);
        SceneCmd.getInstance().addListener("ScheduleFragment", this);
        ScheduleManager.getInstance().addListener("ScheduleFragment", this);
        RemoveScheduleNotifier.getInstance().addListener("ScheduleFragment", this);
        ScheduleNotifySender.getInstance().addListener("ScheduleFragment", this);
        // Lists what the store holds now, so the panel is filled before the gateway answers.
        reloadData();
        SceneCmd.getInstance().requestScenes();
        ScheduleCmd.getInstance().requestSchedules();
        return rootView;
    }

    /**
     * The schedules in the order the gateway numbered them.
     */
    private void reloadData() {
        if (detailPanel == null) {
            return;
        }
        schedules.clear();
        // Copies the store's current values; the store itself is not changed.
        schedules.addAll(DeviceStore.getInstance().groupsByKey.values());
        // Ids are compared as integers, so 2 sorts before 10, where text order would put "10"
        // first.
        Collections.sort(schedules, new Comparator<ScheduleEntity>() {
            @Override
            public int compare(ScheduleEntity a, ScheduleEntity b) {
                return Integer.valueOf(a.getId()).compareTo(Integer.valueOf(b.getId()));
            }
        });
        // The panel gets its own list, so clearing this one on the next reload leaves the panel's
        // list as it was.
        detailPanel.setSchedules(new ArrayList<>(schedules));
    }

    /**
     * Flags each listed entity, then reloads so the panel redraws with the new flags.
     */
    public void selectAll(boolean selected) {
        for (ScheduleEntity schedule : schedules) {
            schedule.setSelected(selected);
        }
        reloadData();
    }

    /**
     * Built from the last reload's list, so the result is empty before onCreateView or when
     * nothing is flagged.
     */
    public ArrayList<ScheduleEntity> getSelectedItems() {
        ArrayList<ScheduleEntity> selected = new ArrayList<>();
        for (ScheduleEntity schedule : schedules) {
            if (schedule.isSelected()) {
                selected.add(schedule);
            }
        }
        return selected;
    }

    /**
     * This callback and the three after it ignore their arguments, success included, and simply
     * list the store again.
     */
    @Override
    public void onResult(boolean success) {
        reloadData();
    }

    @Override
    public void onScheduleResult(boolean success, ScheduleEntity schedule) {
        reloadData();
    }

    @Override
    public void onResult(boolean success, String scheduleId) {
        reloadData();
    }

    @Override
    public void onNotify(int scheduleid, int active) {
        reloadData();
    }
}
