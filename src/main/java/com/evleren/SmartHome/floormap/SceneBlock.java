/*
 * A singleton that shows the scene list in a floor map panel. init binds views, the sort menu,
 * pull-to-refresh and listeners, then loads scenes. loadScenes copies every scene from the device
 * store, sortScenes groups them into sortedList by the chosen method, and renderItems rebuilds one
 * grid view per group followed by an empty view. System-info changes reload through loadScenes.
 * renderItems needs the container and context that init sets, so init must run first.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.SceneOperationNotifier;
import app.command.SystemInfoManager;
import app.core.common.command.SceneEvents;
import app.device.store.DeviceStore;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.release.R;
import app.res.scene.SceneEntity2;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.SortMenu;
import com.evleren.SmartHome.view.EmptyView;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;

import java.util.ArrayList;
import java.util.Map;

public class SceneBlock {
    /**
     * Created on the first getInstance call and kept afterwards; a later init rebinds it to new
     * views.
     */
    private static SceneBlock instance = null;
    Context context;
    LinearLayout listContainer;
    SortMenu sortMenu;
    /**
     * Selects the grouping used by loadScenes: 1 recent, 2 alphabetical, 3 activation status.
     * Starts as recent.
     */
    int sortMethod = 1;
    public CommonGridView.GridItemListener itemListener;
    public ArrayList<CommonGridView> sceneItems = new ArrayList<>();
    private ArrayList<BaseEntity2> sceneEntities = new ArrayList<>();
    private ArrayList<EntityGroup> sortedList = new ArrayList<>();

    public static SceneBlock getInstance() {
        if (instance == null) {
            instance = new SceneBlock();
        }
        return instance;
    }

    public void init(Context ctx, View rightContainer) {
        this.context = ctx;
        listContainer = (LinearLayout) rightContainer.findViewById(R.id.gridview_list);
        itemListener = new EntityPopupListener(this, ctx);
        // Renders whatever sortedList already holds (empty on first init), so the panel shows at
        // least the trailing empty view before scenes load.
        renderItems(sortedList);
        sortMenu = new SortMenu(rightContainer, ctx);
        setupSortMenu(ctx);
        ImageView sendSortView = (ImageView) rightContainer.findViewById(R.id.scene_sort_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendSortView.getLayoutParams();
        sendSortView.setOnClickListener(new SortClickListener(this, params));
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rightContainer.findViewById(R.id.scene_swipe_container);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light);
        swipeLayout.setOnRefreshListener(new SceneRefreshListener(this, swipeLayout));
        SceneOperationNotifier.getInstance().addListener("FloormapSceneBlock", new SceneBlockListener(this));
        SceneEvents.getInstance().addListener("SceneFragment", new SceneFragmentListener(this));
        // A system info change reloads scenes from the store and re-sorts them with the current
        // method.
        SystemInfoManager.getInstance().addListener("FloormapSceneBlock", (result, msg) -> loadScenes());
        loadScenes();
    }

    final void loadScenes() {
        // Cleared first so each reload holds exactly the store's current scenes.
        sceneEntities.clear();
        for (Map.Entry<String, SceneEntity2> entityScene : DeviceStore.getInstance().statesByKey.entrySet()) {
            sceneEntities.add(entityScene.getValue());
        }
        sortScenes(sortMethod);
    }

    private void setupSortMenu(Context ctx) {
        sortMenu.clearEntries();
        sortMenu.addEntryWithIcon(R.drawable.sort_nearby_use, ctx.getResources().getString(R.string.recent));
        sortMenu.addEntryWithIcon(R.drawable.sort_word, ctx.getResources().getString(R.string.alphabetical));
        sortMenu.addEntryWithIcon(R.drawable.sort_status, ctx.getResources().getString(R.string.scene_status));
        sortMenu.setOnItemClickListener(new SortMenuListener(this));
    }

    /**
     * The parameter shadows the field and is not saved. Any value other than 1, 2 or 3 leaves
     * sortedList unchanged and only re-renders it.
     */
    void sortScenes(int sortMethod) {
        if (sortMethod == 1) {
            GroupSorter.getInstance().groupByRecent(sceneEntities, sortedList);
        } else if (sortMethod == 2) {
            GroupSorter.getInstance().groupByAlpha(sceneEntities, sortedList);
        } else if (sortMethod == 3) {
            GroupSorter.getInstance().groupByActivation(sceneEntities, sortedList);
        }
        renderItems(sortedList);
    }

    public void hideSortMenu() {
        if (sortMenu != null) {
            sortMenu.hide();
        }
    }

    public void renderItems(ArrayList<EntityGroup> sortedList) {
        // Old views and grid objects are removed so each render replaces the list instead of
        // appending to it.
        listContainer.removeAllViews();
        sceneItems.clear();
        int index = 0;
        for (EntityGroup entity : sortedList) {
            // Each grid gets its position index and the shared sceneItems list, which fills as the
            // loop proceeds.
            CommonGridView g = new CommonGridView(3, context, false, index, entity, 4, sceneItems);
            g.setItemListener(itemListener);
            sceneItems.add(g);
            listContainer.addView(g.getView());
            index++;
        }
        // The empty view is always appended last, even when there are no groups.
        EmptyView emptyView = new EmptyView(context);
        listContainer.addView(emptyView.getView());
    }
}
