/*
 * Search results screen that filters one kind of entity by name and shows the matches as a single
 * card group titled with the search_result string. loadArguments reads the search type and the
 * lowercased keyword, builds the first results and registers result listeners with the command
 * managers. reloadData recomputes the matches and draws them with the card type for that search.
 * The listeners redraw single cards when a device or group command succeeds, and recompute results
 * after a sensor removal or a refresh.
 */
package com.evleren.SmartHome.mainClas;

import android.os.Bundle;

import app.command.ColorTempController;
import app.command.DeviceColorManager;
import app.command.DeviceLevelManager;
import app.command.DeviceOnoffManager;
import app.command.GroupColorManager;
import app.command.GroupLevelManager;
import app.command.GroupOnoffManager;
import app.command.RefreshManager;
import app.command.SensorRemover;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.group.GroupEntity2;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DeviceRemover;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseListFragment {
    /**
     * One of MainActivity.SEARCH_DEVICE, SEARCH_GROUP or SEARCH_SCENE; any other value matches
     * nothing, and reloadData then draws nothing.
     */
    int searchType;
    /**
     * Lowercased in loadArguments, so matching it against lowercased names ignores case.
     */
    private String keyword;

    @Override
    public void deleteEntities(ArrayList<app.entity.BaseEntity2> items) {
        // Device results are removed through removeSelected and scene-search results through
        // removeSensors; group searches delete nothing.
        if (searchType == MainActivity.SEARCH_DEVICE) {
            DeviceRemover.removeSelected(getActivity(), (List) items);
        }
        if (searchType == MainActivity.SEARCH_GROUP) {
            // groups are not removed from here
        }
        if (searchType == MainActivity.SEARCH_SCENE) {
            DeviceRemover.removeSensors(getActivity(), (List) items);
        }
    }


    @Override
    public void prepareRefresh() {

    }

    public void registerCallbacks() {
        // Every listener is registered under the same key, "SearchFragment", and each call passes
        // a new callback bound to this instance.
        GroupOnoffManager.getInstance().addListener("SearchFragment", new GroupOnoffCallback(this));
        GroupColorManager.getInstance().addListener("SearchFragment", new GroupColorCallback(this));
        GroupLevelManager.getInstance().addListener("SearchFragment", new GroupLevelCallback(this));

        DeviceOnoffManager.getInstance().addListener("SearchFragment", new DeviceOnoffCallback(this));
        DeviceLevelManager.getInstance().addListener("SearchFragment", new DeviceLevelCallback(this));
        DeviceColorManager.getInstance().addListener("SearchFragment", new DeviceHsvCallback(this));
        ColorTempController.getInstance().addListener("SearchFragment", new DeviceColorTempCallback(this));

        SensorRemover.getInstance().addListener("SearchFragment", new SceneUpdateCallback(this));
        RefreshManager.getInstance().addListener("SearchFragment", new SearchRefreshCallback(this));

        // Set here so the cards built later by showEntities receive click handling; in
        // onCreateView, loadArguments runs this before reloadData draws the cards.
        this.entityClickListener = new EntityActionListener(this);
    }

    public void refreshResults() {

        // Both lists are cleared first, so a repeated call replaces the previous matches instead
        // of adding to them.
        this.groups.clear();
        this.entities.clear();

        app.entity.EntityGroup searchGroup = new app.entity.EntityGroup();

        searchGroup.setTitle(MyApplication.getAppContext().getResources().getString(R.string.search_result));

        if (searchType == MainActivity.SEARCH_DEVICE) {
            // A name matches when its lowercase form contains the keyword; for example, keyword
            // "lamp" matches "Desk Lamp".
            for (Map.Entry<String, Device> d : DeviceStore.getInstance().profilesByKey.entrySet()) {
                if (((Device) d.getValue()).getName().toLowerCase().contains(keyword)) {
                    ((ArrayList) this.entities).add(d.getValue());
                }
            }
        } else if (searchType == MainActivity.SEARCH_GROUP) {
            for (Map.Entry<String, GroupEntity2> d : DeviceStore.getInstance().devicesByKey.entrySet()) {
                if (((GroupEntity2) d.getValue()).getName().toLowerCase().contains(keyword)) {
                    ((ArrayList) this.entities).add(d.getValue());
                }
            }
        } else if (searchType == MainActivity.SEARCH_SCENE) {
            for (Map.Entry<String, SceneEntity2> d : DeviceStore.getInstance().statesByKey.entrySet()) {
                if (((SceneEntity2) d.getValue()).getName().toLowerCase().contains(keyword)) {
                    ((ArrayList) this.entities).add(d.getValue());
                }
            }
        }

        searchGroup.setEntities(this.entities);

        // The result is always exactly one group holding every match, even when the match list is
        // empty.
        this.groups.add(searchGroup);
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        this.searchType = bundle.getInt("search_type");
        this.keyword = bundle.getString("item_name");

        if (this.keyword != null)
            this.keyword = this.keyword.toLowerCase();

        // The first results are built here, before registerCallbacks runs.
        refreshResults();

        registerCallbacks();
    }

    @Override
    public void reloadData() {
        // Returns early when the fragment is detached, since showEntities builds its cards from
        // the activity.
        if (getActivity() == null) {
            return;
        }

        refreshResults();

        if (this.searchType == MainActivity.SEARCH_DEVICE) {
            // Devices are drawn as card type 4 with singleSelect false; groups use type 2 and
            // scenes type 3, both with singleSelect true.
            showEntities(4, this.groups, false);
        } else if (this.searchType == MainActivity.SEARCH_GROUP) {
            showEntities(2, this.groups, true);
        } else if (this.searchType == MainActivity.SEARCH_SCENE) {
            showEntities(3, this.groups, true);
        }
    }
}
