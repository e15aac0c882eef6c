/*
 * Confirm handler for the scene picker. The ids chosen in the dialog are removed from the owner's
 * selectedKeys. The remaining keys are looked up as scenes and grouped again, then the list and
 * title are refreshed before the dialog is dismissed.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.ArrayList;

class ScenePickCallback implements ItemSelectDialog.OnConfirmListener {
    final ScenePickerClickListener owner;
    final ItemSelectDialog dialog;
    ScenePickCallback(ScenePickerClickListener owner, ItemSelectDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        ArrayList<BaseEntity2> scenes = new ArrayList<>();
        for(String s : items) {
            // Confirmed items count as removals, not additions.
            owner.owner.selectedKeys.remove(s);
        }
        for(String s : owner.owner.selectedKeys){
            scenes.add(DeviceStore.getInstance().statesByKey.get(s));
        }
        // groupByRecent rebuilds owner.entries from the remaining scenes, and refresh then draws
        // them.
        GroupSorter.getInstance().groupByRecent(scenes, owner.owner.entries);
        owner.owner.refresh(owner.owner.entries);
        ViewHolderHelper.setText(owner.owner.contentView, R.id.join_title_text,
                owner.context.getResources().getString(R.string.scenes_to_be_added_to_schedule));
        dialog.dismissDialog();
    }
}
