/*
 * Keeps the automation cards in step with the gateway's scenes. loadArguments registers this
 * fragment with the scene-list, scene-creation and sensor-removal notifiers under one tag and then
 * asks for the scenes. Every reply, success or not, goes to reloadData, which rebuilds the cards
 * from DeviceStore's scenes with the saved filter. refreshWithFilter fills entities before
 * setSortType groups them, so setSortType on its own regroups whatever is already listed.
 */
package com.client.app.automation;

import android.view.View;

import app.command.SceneCmd;
import app.command.SceneCreator;
import app.command.SensorRemover;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.DeviceRemover;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * The automation tab: the scenes of automation mode (1) as cards, filtered by name and sorted by
 * the stored choice (1 recent, 2 alphabetical). The scenes are synced when the tab opens and on a
 * pull; a long press opens an automation's rules and actions, and one made or removed is listed
 * again.
 */
public class AutomationFragment extends BaseListFragment implements CommonGridView.GridItemListener,
        SceneCmd.SceneListListener, SceneCreator.SceneCreateListener, SensorRemover.Listener {
    /**
     * Held lower-cased so each reload after a reply reuses the last filter; it starts empty.
     */
    private String filter = "";

    @Override
    public void prepareRefresh() {
        SceneCmd.getInstance().requestScenes();
    }

    @Override
    public void loadArguments() {
        SceneCmd.getInstance().addListener("AutomationFragment", this);
        SceneCreator.getInstance().addListener("AutomationFragment", this);
        SensorRemover.getInstance().addListener("AutomationFragment", this);
        entityClickListener = this;
        SceneCmd.getInstance().requestScenes();
    }

    @Override
    public void reloadData() {
        refreshWithFilter(filter);
    }

    public void refreshWithFilter(String filter) {
        // The filter is saved even with no activity attached, so the next reload still applies it.
        this.filter = filter.toLowerCase();
        if (getActivity() == null) {
            return;
        }
        entities.clear();
        for (SceneEntity2 scene : DeviceStore.getInstance().statesByKey.values()) {
            // Any scene whose type is not 1 is skipped, even if its name matches.
            if (scene.getSceneType() == 1) {
                addIfMatches(scene, this.filter);
            }
        }
        setSortType(DisplaySettings.getInstance().getAutomationDisplayMode(getActivity()));
    }

    public void setSortType(int sortType) {
        groups.clear();
        // Any value but 2, including an unset one, groups by recency.
        if (sortType == 2) {
            GroupSorter.getInstance().groupByAlpha(entities, groups);
        } else {
            GroupSorter.getInstance().groupByRecent(entities, groups);
        }
        showEntities(3, groups, true);
    }

    @Override
    public void deleteEntities(ArrayList<BaseEntity2> entities) {
        // The raw List cast hands over the selected cards without building a new list.
        DeviceRemover.removeSensors(getActivity(), (List) entities);
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
        if (!MainActivity.sEditMode) {
            // Long presses do nothing in edit mode; otherwise the existing automation opens for
            // editing with mode 0x01, the type listed here.
            AutomationManager.getInstance().showAutomationDialog(getActivity(), (SceneEntity2) entity, 0x01, false);
        }
    }

    @Override
    public void onItemSelected(int groupIndex, BaseEntity2 entity) {
    }

    @Override
    public void onResult(boolean success) {
        // Each of the three listener replies reloads the whole list, whatever its outcome.
        reloadData();
    }

    @Override
    public void onSceneCreated(boolean success, String sceneId, String sceneName) {
        reloadData();
    }

    @Override
    public void onResult(boolean result, String sceneId, String name, String msg) {
        reloadData();
    }
}
