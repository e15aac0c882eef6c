/*
 * Lists strategy profiles as cards in BaseListFragment, grouped by strategy type. loadArguments
 * registers the fragment with the profile manager and the updater, and then asks for the profiles;
 * a pull asks again through prepareRefresh. Each result callback runs reloadData, which rebuilds
 * the entities and groups from DeviceStore. Tapping a card outside edit mode opens StrategyDialog
 * for that profile. Deleting sends one remove request per profile.
 */
package com.client.app.strategy;

import android.view.View;

import app.command.ProfileUpdater;
import app.command.StrategyProfileManager;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;

/**
 * The strategy tab: the gateway's strategy profiles as cards grouped by strategy type, synced when
 * the tab opens and on a pull. A tap opens a profile's dialog; a profile created, changed or
 * removed is listed again.
 */
public class StrategyFragment extends BaseListFragment implements CommonGridView.GridItemListener,
        StrategyProfileManager.StrategyProfileListener, ProfileUpdater.ProfileUpdateListener {

    @Override
    public void prepareRefresh() {
        // Only sends the request; the list changes when the result callback runs reloadData.
        StrategyProfileManager.getInstance().requestProfiles();
    }

    @Override
    public void loadArguments() {
        StrategyProfileManager.getInstance().addListener("StrategyFragment", this);
        ProfileUpdater.getInstance().addListener("StrategyFragment", this);
        // Routes card taps and long taps to this fragment's GridItemListener methods.
        entityClickListener = this;
        StrategyProfileManager.getInstance().requestProfiles();
    }

    @Override
    public void reloadData() {
        // Results can arrive when the fragment is not attached; nothing is drawn then.
        if (getActivity() == null) {
            return;
        }
        // Rebuilt from scratch each time, so a profile no longer in the store drops out of the
        // list.
        entities.clear();
        for (StrategyProfile profile : DeviceStore.getInstance().tagsByName.values()) {
            entities.add(profile);
        }
        GroupSorter.getInstance().groupByStrategyType(entities, groups);
        showEntities(2, groups, false);
    }

    @Override
    public void deleteEntities(ArrayList<BaseEntity2> entities) {
        // Sends one remove request per profile. The list only changes when the results come back
        // through onResult.
        for (BaseEntity2 profile : entities) {
            StrategyProfileManager.getInstance().removeProfile(profile.getId());
        }
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
        // In edit mode a tap selects the card instead, so no dialog opens.
        if (!MainActivity.sEditMode) {
            new StrategyDialog(getActivity(), (StrategyProfile) entity).show();
        }
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
    }

    @Override
    public void onItemSelected(int groupIndex, BaseEntity2 entity) {
    }

    /**
     * This callback and the next ignore the result and message, and simply list the store again.
     */
    @Override
    public void onResult(boolean result, String profileId, String profileName) {
        reloadData();
    }

    @Override
    public void onResult(boolean success, String message) {
        reloadData();
    }
}
