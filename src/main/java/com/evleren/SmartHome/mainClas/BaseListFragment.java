/*
 * Base for fragments that show entities as a vertical stack of grid cards inside a
 * swipe-to-refresh scroll view. onCreateView binds the views and then calls the subclass hooks
 * loadArguments and reloadData. Subclasses fill groups and call showEntities, which rebuilds one
 * CommonGridView per group into gridLayout and records each card in cardViews. Every later
 * refresh, selection and lookup method walks cardViews, so it only sees the cards built by the
 * latest showEntities call. The selection mode is kept in selectMode and selectAction and
 * reapplied after each rebuild.
 */
package com.evleren.SmartHome.mainClas;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.CustomScrollView;
import com.evleren.SmartHome.view.EmptyView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public CustomScrollView scrollView;
    SwipeRefreshLayout swipeRefresh;
    public View rootView;
    /**
     * Cards from the latest showEntities call, in group order; the list is cleared and refilled on
     * each rebuild.
     */
    public ArrayList<CommonGridView> cardViews = new ArrayList<CommonGridView>();
    public ArrayList<app.entity.BaseEntity2> entities = new ArrayList<app.entity.BaseEntity2>();
    protected ArrayList<app.entity.EntityGroup> groups = new ArrayList<app.entity.EntityGroup>();

    public CommonGridView.GridItemListener entityClickListener;
    CommonGridView.ItemTouchDownListener cardListener;

    // while set, single card refreshes are skipped
    boolean busy = false;

    public LinearLayout gridLayout;

    /**
     * Remembered so that cards built later by showEntities start in the same mode; selectAction
     * falls back to TYPE_DEVICE whenever selection is off.
     */
    boolean selectMode = false;
    int selectAction = DeviceListAdapter.TYPE_DEVICE;


    public void onPreLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater1.inflate(R.layout.common_list_fragment,
                container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipe_container);

        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_light);

        scrollView = (CustomScrollView) rootView.findViewById(R.id.scroll_view);

        scrollView.setOnEndScrollListener(new ScrollStateListener(this));

        cardListener = new TouchDownListener(this);

        gridLayout = (LinearLayout) rootView.findViewById(R.id.gridview_list);

        // Both hooks run only after gridLayout and scrollView are bound, because a subclass's
        // reloadData reaches showEntities, which uses them; arguments are read first so the
        // subclass knows what to load.
        loadArguments();

        reloadData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment comes back to the foreground, so on first display the data
        // is loaded twice: once in onCreateView and once here.
        reloadData();
    }

    public abstract void prepareRefresh();

    public abstract void loadArguments();

    public abstract void reloadData();

    public abstract void deleteEntities(ArrayList<app.entity.BaseEntity2> entities);

    @Override
    public void onRefresh() {
        prepareRefresh();

        // prepareRefresh runs at once, and RefreshRunnable is posted to run 1000 ms later on the
        // Looper of the thread calling onRefresh.
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    /**
     * Appends entity when key is empty; otherwise it appends only when the lowercased name
     * contains key. key must already be lowercase to match: name "Lamp" matches key "amp" but not
     * "Amp".
     */
    public void addIfMatches(app.entity.BaseEntity2 entity, String key) {

        if (key.compareTo("") == 0) {
            entities.add(entity);
        } else {
            if (entity.getName().toLowerCase().contains(key)) {
                entities.add(entity);
            }
        }
    }

    /**
     * Order matters: old views and cards are dropped first, then each group gets a card whose
     * index i counts from 0, and the EmptyView is appended after the last card.
     */
    public void showEntities(int type, ArrayList<app.entity.EntityGroup> groups, boolean singleSelect) {

        gridLayout.removeAllViews();

        cardViews.clear();
        int i = 0;
        for (app.entity.EntityGroup grp : groups) {

            CommonGridView cardView = new CommonGridView(type, getActivity(),
                    singleSelect, i++, grp, cardViews);
            cardView.setItemListener(entityClickListener);
            cardView.setTouchDownListener(cardListener);
            cardViews.add(cardView);
            gridLayout.addView(cardView.getView());
        }

        EmptyView emptyView = new EmptyView(getActivity());
        gridLayout.addView(emptyView.getView());

        // Scrolls back to the top so that a rebuilt list starts at its first card.
        scrollView.setScrollY(0);

        // New cards take on the fragment's current selection mode instead of their default one.
        setSelectMode(selectMode, selectAction);
    }

    /**
     * Refreshes only the cards that hold the entity with keyId, and does nothing while busy is
     * set.
     */
    public void refreshCard(String keyId) {
        if (busy) {
            return;
        }

        for (CommonGridView card : cardViews) {
            if (card.containsEntityId(keyId)) {
                card.refreshAll();
            }
        }
    }

    public void refreshAllCards() {
        for (CommonGridView card : cardViews) {
            card.refreshAll();
        }
    }

    public void setAllSelected(boolean selected) {
        if (selected) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    public void selectAll() {
        for (CommonGridView card : cardViews) {
            card.selectAll();
        }
    }

    public void clearSelection() {
        for (CommonGridView card : cardViews) {
            card.deselectAll();
        }
    }

    /**
     * When selection is turned off, selectAction resets to TYPE_DEVICE, but each card still
     * receives the action that was passed in.
     */
    public void setSelectMode(boolean on, int action) {
        selectMode = on;

        if (selectMode) {
            selectAction = action;
        } else {
            selectAction = DeviceListAdapter.TYPE_DEVICE;
        }

        for (CommonGridView card : cardViews) {
            card.applyMode(on, action);
        }
    }

    /**
     * Merges the selected entities of all cards in card order; the raw casts bridge each card's
     * return type to this list.
     */
    public ArrayList<app.entity.BaseEntity2> getSelectedEntities() {
        ArrayList<BaseEntity2> itemList = new ArrayList<BaseEntity2>();

        for (CommonGridView card : cardViews) {
            itemList.addAll((Collection) card.getSelectedEntities());
        }

        return (ArrayList) itemList;
    }

    /**
     * Passes the same list unchanged to the subclass's deleteEntities.
     */
    public void removeEntities(ArrayList<app.entity.BaseEntity2> itemTobeRemove) {
        this.deleteEntities(itemTobeRemove);
    }

}
