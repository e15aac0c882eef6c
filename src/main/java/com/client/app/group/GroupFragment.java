/*
 * Shows DeviceStore's areas and keeps them current with the gateway's replies. loadArguments
 * registers seven listeners under one tag before asking for a sync. Sync, create, remove and
 * rename replies rebuild every card from the store, while on/off, level and colour replies refresh
 * only the card of their area. A tap records the time of use in ItemStore and then opens the
 * control panel at the card's position; a long press opens GroupEditor for editing.
 */
package com.client.app.group;

import android.view.View;

import app.command.AreaCreator;
import app.command.AreaRemoveManager;
import app.command.GroupColorManager;
import app.command.GroupLevelManager;
import app.command.GroupNameRequest;
import app.command.GroupOnoffManager;
import app.command.SyncAllGroupNotifier;
import app.control.ControlPanelManager;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;

/**
 * The areas tab: the gateway's areas as cards, newest first or alphabetical. A tap opens the
 * area's light control, a long press its editor; the list is synced from the gateway when the tab
 * opens and on a pull, and a card follows the on/off, level and colour replies of its area.
 */
public class GroupFragment extends BaseListFragment implements CommonGridView.GridItemListener,
        SyncAllGroupNotifier.SyncAllGroupListener, AreaCreator.CreateCallback, AreaRemoveManager.Callback,
        GroupNameRequest.GroupNameListener, GroupOnoffManager.Listener, GroupLevelManager.Listener,
        GroupColorManager.GroupColorListener {
    /**
     * Lower-cased filter, reused by each reload; empty at first.
     */
    private String filter = "";

    @Override
    public void loadArguments() {
        SyncAllGroupNotifier.getInstance().addListener("GroupFragment", this);
        AreaCreator.getInstance().addListener("GroupFragment", this);
        AreaRemoveManager.getInstance().addListener("GroupFragment", this);
        GroupNameRequest.getInstance().addListener("GroupFragment", this);
        GroupOnoffManager.getInstance().addListener("GroupFragment", this);
        GroupLevelManager.getInstance().addListener("GroupFragment", this);
        GroupColorManager.getInstance().addListener("GroupFragment", this);
        entityClickListener = this;
        SyncAllGroupNotifier.getInstance().requestSync();
    }

    @Override
    public void prepareRefresh() {
        SyncAllGroupNotifier.getInstance().requestSync();
    }

    @Override
    public void reloadData() {
        refreshWithFilter(filter);
    }

    public void refreshWithFilter(String key) {
        // Saved before the activity check, so a later reload still applies it.
        filter = key.toLowerCase();
        if (getActivity() == null) {
            return;
        }
        entities.clear();
        for (GroupEntity2 group : DeviceStore.getInstance().devicesByKey.values()) {
            addIfMatches(group, filter);
        }
        // Sort type 2 groups alphabetically; any other stored value groups by recency.
        if (DisplaySettings.getInstance().getGroupSortType(getActivity()) == 2) {
            GroupSorter.getInstance().groupByAlpha(entities, groups);
        } else {
            GroupSorter.getInstance().groupByRecent(entities, groups);
        }
        showEntities(2, groups, true);
    }

    /**
     * The argument is ignored: refreshWithFilter reads the sort type from DisplaySettings again,
     * so the new choice must be stored there before this is called.
     */
    public void setSortType(int sortType) {
        reloadData();
    }

    @Override
    public void deleteEntities(ArrayList<BaseEntity2> items) {
        // One remove request goes out per selected area. An id that is not a whole number makes
        // Integer.valueOf throw NumberFormatException, and the areas after it are not sent.
        for (BaseEntity2 item : items) {
            AreaRemoveManager.getInstance().removeGroup(Integer.valueOf(item.getId()));
        }
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
        if (MainActivity.sEditMode) {
            return;
        }
        // The tap time is stored under the area's id before the panel opens, and only when not in
        // edit mode.
        ItemStore.getInstance(getActivity()).setItemTime(entity.getId(), SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());
        int[] location = new int[2];
        // The card's x and y on screen are handed to the control panel.
        view.getLocationOnScreen(location);
        ControlPanelManager.getInstance().showControlPanel(getActivity(), 2, entity, location);
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
        // Editing only; in edit mode long presses do nothing.
        if (!MainActivity.sEditMode) {
            GroupEditor.getInstance().showGroupDialog(getActivity(), (GroupEntity2) entity, false);
        }
    }

    @Override
    public void onItemSelected(int groupIndex, BaseEntity2 entity) {
    }

    @Override
    public void onResult(boolean success, String msg) {
        reloadData();
    }

    @Override
    public void onAreaCreated(boolean success, String groupId, String groupName, int mapAppId, int buttonId, float x, float y) {
        reloadData();
    }

    @Override
    public void onGroupDeleted(boolean success, String groupId, String groupName, String msg) {
        // The gateway's message is shown whether the removal worked or not, and the list is
        // rebuilt either way.
        ResultDialogManager.getInstance().showMessage(success, msg);
        reloadData();
    }

    @Override
    public void onResult(boolean success, String groupId, String name) {
        reloadData();
    }

    @Override
    public void onResult(boolean success, String groupId, boolean onoff, String msg) {
        // Only the reported area's card is refreshed; the list is not rebuilt.
        refreshCard(groupId);
    }

    @Override
    public void onResult(boolean success, String groupId, int level, String msg) {
        refreshCard(groupId);
    }

    @Override
    public void onColorResult(boolean success, String groupId, float h, float s, float v, String msg) {
        refreshCard(groupId);
    }
}
