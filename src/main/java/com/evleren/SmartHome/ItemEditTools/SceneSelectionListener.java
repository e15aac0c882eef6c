/*
 * Applies the scenes confirmed in the scene selection dialog to the editor. It replaces
 * selectedKeys with the confirmed keys, looks each one up in statesByKey, and regroups them into
 * the editor's entries with GroupSorter. It then redraws, sets the join title, and closes the
 * dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.device.store.DeviceStore;

import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.ArrayList;

class SceneSelectionListener implements ItemSelectDialog.OnConfirmListener {

    final ItemSelectDialog selector;
    final SceneChooseListener owner;

    SceneSelectionListener(SceneChooseListener owner, ItemSelectDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        ArrayList<BaseEntity2> selectedScenes = new ArrayList<>();
        // Clearing first makes the selection exactly the confirmed keys, instead of adding them to
        // earlier picks.
        owner.owner.itemEditMode.selectedKeys.clear();
        for (String key : items) {
            owner.owner.itemEditMode.selectedKeys.add(key);
        }

        for (String key : owner.owner.itemEditMode.selectedKeys) {
            selectedScenes.add(DeviceStore.getInstance().statesByKey.get(key));
        }

        // groupByRecent fills entries from selectedScenes, so it must run before refresh, which
        // redraws from that same list.
        GroupSorter.getInstance().groupByRecent(selectedScenes, owner.owner.itemEditMode.entries);//重新构建
        owner.owner.itemEditMode.refresh(owner.owner.itemEditMode.entries);
        ViewHolderHelper.setText(owner.owner.itemEditMode.contentView, R.id.join_title_text, owner.owner.context.getResources().getString(R.string.scenes_to_be_added_to_schedule));
        selector.dismissDialog();
    }
}
