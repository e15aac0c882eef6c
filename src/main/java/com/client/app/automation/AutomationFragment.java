package com.client.app.automation;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.utils.DeviceRemover;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * The automation tab: the scenes of automation mode (1) as cards, filtered by name and sorted by
 * the stored choice (1 recent, 2 alphabetical).
 */
public class AutomationFragment extends BaseListFragment {
    private String filter = "";

    @Override
    public void prepareRefresh() {
    }

    @Override
    public void loadArguments() {
    }

    @Override
    public void reloadData() {
        refreshWithFilter(filter);
    }

    public void refreshWithFilter(String filter) {
        this.filter = filter.toLowerCase();
        if (getActivity() == null) {
            return;
        }
        entities.clear();
        for (SceneEntity2 scene : DeviceStore.getInstance().statesByKey.values()) {
            if (scene.getSceneType() == 1) {
                addIfMatches(scene, this.filter);
            }
        }
        setSortType(DisplaySettings.getInstance().getAutomationDisplayMode(getActivity()));
    }

    public void setSortType(int sortType) {
        groups.clear();
        if (sortType == 2) {
            GroupSorter.getInstance().groupByAlpha(entities, groups);
        } else {
            GroupSorter.getInstance().groupByRecent(entities, groups);
        }
        showEntities(3, groups, true);
    }

    @Override
    public void deleteEntities(ArrayList<BaseEntity2> entities) {
        DeviceRemover.removeSensors(getActivity(), (List) entities);
    }
}
