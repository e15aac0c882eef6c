package com.client.app.strategy;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The strategy tab: the gateway's strategy profiles as cards.
 */
public class StrategyFragment extends BaseListFragment {

    @Override
    public void prepareRefresh() {
    }

    @Override
    public void loadArguments() {
    }

    @Override
    public void reloadData() {
        if (getActivity() == null) {
            return;
        }
        entities.clear();
        for (StrategyProfile profile : DeviceStore.getInstance().tagsByName.values()) {
            entities.add(profile);
        }
        groups.clear();
        groups.add(new EntityGroup(getActivity().getString(R.string.tab_strategies), new ArrayList<>(entities)));
        showEntities(2, groups, false);
    }

    /**
     * The gateway has no profile removal request the app sends yet.
     */
    @Override
    public void deleteEntities(ArrayList<BaseEntity2> entities) {
    }
}
