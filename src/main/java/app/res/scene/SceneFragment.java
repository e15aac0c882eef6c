/*
 * Registers the fragment with seven scene command managers under one key, requests the scene list
 * and an area sync, and rebuilds its cards from DeviceStore.statesByKey on most of the answers it
 * listens for. refreshWithFilter keeps the lowercased filter, gathers matching scenes and groups
 * them by the sort type saved in DisplaySettings. Taps and long presses do nothing in edit mode;
 * otherwise a tap records the use time and opens the operations dialog under the card, and a long
 * press opens the scene editor.
 */
package app.res.scene;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.command.SceneCmd;
import app.command.SceneCreator;
import app.command.SceneEditManager;
import app.command.SceneManager;
import app.command.ScenePauseCmd;
import app.command.SceneRemoveManager;
import app.command.SceneStrategyManager;
import app.command.SyncAllGroupNotifier;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.scene.SceneOperationDialog;

import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;

/**
 * The scenes tab: the gateway's scenes as cards, sorted as chosen (recent, alphabetical, status or
 * scene type). A tap opens the scene's operations (recall, pause, resume), a long press its
 * editor; the list is synced from the gateway when the tab opens (with the areas, which the
 * editors offer) and on a pull.
 */
public class SceneFragment extends BaseListFragment implements CommonGridView.GridItemListener, SceneCmd.SceneListListener,
        SceneCreator.SceneCreateListener, SceneEditManager.SceneEditListener, SceneRemoveManager.SceneRemoveListener,
        SceneManager.SceneListener, SceneStrategyManager.SceneUpdateListener, ScenePauseCmd.ScenePauseListener {
    /**
     * Kept lowercased by refreshWithFilter and reused by reloadData, so each rebuild keeps the
     * last filter.
     */
    private String filter = "";

    @Override
    public void loadArguments() {
        SceneCmd.getInstance().addListener("SceneFragment", this);
        SceneCreator.getInstance().addListener("SceneFragment", this);
        SceneEditManager.getInstance().addListener("SceneFragment", this);
        SceneRemoveManager.getInstance().addListener("SceneFragment", this);
        SceneManager.getInstance().addListener("SceneFragment", this);
        SceneStrategyManager.getInstance().addListener("SceneFragment", this);
        ScenePauseCmd.getInstance().addListener("SceneFragment", this);
        entityClickListener = this;
        SceneCmd.getInstance().requestScenes();
        // the scene editors offer the areas to store scenes in
        SyncAllGroupNotifier.getInstance().requestSync();
    }

    @Override
    public void prepareRefresh() {
        SceneCmd.getInstance().requestScenes();
    }

    @Override
    public void reloadData() {
        refreshWithFilter(filter);
    }

    public void refreshWithFilter(String key) {
        // The filter is saved before the activity check, so a rebuild skipped while detached still
        // uses it later.
        filter = key.toLowerCase();
        if (getActivity() == null) {
            return;
        }
        entities.clear();
        for (SceneEntity2 scene : DeviceStore.getInstance().statesByKey.values()) {
            addIfMatches(scene, filter);
        }
        // Sort type 2 groups alphabetically, 3 by activation, 9 by scene type, and any other value
        // by recent use.
        int sortType = DisplaySettings.getInstance().getSceneSortType(getActivity());
        if (sortType == 2) {
            GroupSorter.getInstance().groupByAlpha(entities, groups);
        } else if (sortType == 3) {
            GroupSorter.getInstance().groupByActivation(entities, groups);
        } else if (sortType == 9) {
            GroupSorter.getInstance().groupBySceneType(entities, groups);
        } else {
            GroupSorter.getInstance().groupByRecent(entities, groups);
        }
        showEntities(3, groups, true);
    }

    /**
     * The new sort type is read from DisplaySettings in refreshWithFilter, so this only rebuilds
     * the list.
     */
    public void setSortType(int sortType) {
        reloadData();
    }

    /**
     * Each scene is removed on the gateway together with its area (0 for a scene in none).
     */
    @Override
    public void deleteEntities(ArrayList<BaseEntity2> items) {
        for (BaseEntity2 item : items) {
            GroupEntity2 group = ((SceneEntity2) item).getGroup();
            // The area id sent is the scene's first area held in the store, or "0" when it has
            // none there.
            SceneRemoveManager.getInstance().removeScene(item.getId(), group == null ? "0" : group.getId());
        }
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
        if (MainActivity.sEditMode) {
            return;
        }
        // Records the time of use in ItemStore before opening the dialog.
        ItemStore.getInstance(getActivity()).setItemTime(entity.getId(), SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        SceneOperationDialog dialog = new SceneOperationDialog(getActivity(), entity.getId(), 0);
        Window window = dialog.getWindow();
        // With left-top gravity, x and y are offsets from the top left: a card at (40, 300) that
        // is 120 high puts the dialog at (40, 420), just below it.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = location[0];
        lp.y = location[1] + view.getHeight();
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
        // Outside edit mode the editor opens for the scene with its stored scene type as the mode.
        if (!MainActivity.sEditMode) {
            SceneEditor.getInstance().showSceneDialog(getActivity(), (SceneEntity2) entity, ((SceneEntity2) entity).getSceneType(), false);
        }
    }

    @Override
    public void onItemSelected(int groupIndex, BaseEntity2 entity) {
    }

    @Override
    public void onResult(boolean success) {
        reloadData();
    }

    @Override
    public void onSceneCreated(boolean success, String sceneId, String sceneName) {
        reloadData();
    }

    @Override
    public void onResult(boolean result, String sceneId, String sceneName) {
        reloadData();
    }

    @Override
    public void onNameChanged(boolean success, String sceneid, String scenename) {
        reloadData();
    }

    /**
     * A priority answer leaves the cards as they are.
     */
    @Override
    public void onPriorityChanged(boolean success, String sceneid, int priority, int overridesecs) {
    }

    @Override
    public void onScenePauseResult(boolean success, String sceneId, boolean isPause) {
        // Only the one card is refreshed, not the whole list.
        refreshCard(sceneId);
    }
}
