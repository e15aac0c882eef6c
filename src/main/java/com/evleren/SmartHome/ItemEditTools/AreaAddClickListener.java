/*
 * Handles a tap on the add-area control of an item editor. If the editor already holds any
 * selected key, it shows a failure message; otherwise it lists every GroupEntity2 in DeviceStore's
 * devicesByKey map and opens a selection dialog, whose confirmation goes to
 * GroupSelectionListener.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.device.store.DeviceStore;

import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.Map;

class AreaAddClickListener implements View.OnClickListener {
    final ItemEditMode owner;
    final Context context;
    /**
     * Row position in the editor. It travels onward because the confirmation listener receives
     * this whole object.
     */
    final int position;

    AreaAddClickListener(ItemEditMode owner, Context context, int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any existing selected key blocks adding, so the editor can hold at most one area this
        // way.
        if (owner.selectedKeys.size() > 0) {
            ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.scene_can_only_contain_one_area));
        } else {
            ArrayList<BaseEntity2> areas = new ArrayList<>();
            // Every entry is offered unfiltered, in the map's iteration order; this branch runs
            // only when nothing is selected.
            for (Map.Entry<String, GroupEntity2> entry : DeviceStore.getInstance().devicesByKey.entrySet()) {
                areas.add(entry.getValue());
            }
            ItemSelectDialog groupSelector = new ItemSelectDialog(context, 2, true, true, areas);

            groupSelector.setSelectListener(new GroupSelectionListener(this, groupSelector));

            groupSelector.showDialog();
        }

    }
}
