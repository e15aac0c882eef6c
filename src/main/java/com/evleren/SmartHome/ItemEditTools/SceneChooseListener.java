/*
 * Handles the option picked in a ChoiceDialog while adding scenes. It filters DeviceStore's
 * statesByKey scenes by type and leaves out any key already in the editor's selectedKeys. It then
 * opens a selection dialog whose confirmation goes to SceneSelectionListener, which receives this
 * object to reach the editor and context.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.device.store.DeviceStore;
import app.core.common.widget.ChoiceDialog;

import app.entity.BaseEntity2;
import app.res.scene.SceneEntity2;

import java.util.ArrayList;
import java.util.Map;

class SceneChooseListener implements ChoiceDialog.OnChooseListener {
    final SceneAddController owner;

    SceneChooseListener(SceneAddController owner) {
        this.owner = owner;
    }

    @Override
    public void onChoose(int choose) {
        ArrayList<BaseEntity2> sceneEntities = new ArrayList<>();
        // Choice 0 keeps scenes whose type is anything but 1, and choice 1 keeps only type 1. Any
        // other choice leaves the list empty but still opens the dialog.
        if (choose == 0) {
            for (Map.Entry<String, SceneEntity2> entry :
                    DeviceStore.getInstance().statesByKey.entrySet()) {
                // A scene whose key is already selected is skipped, whatever its type.
                if (!owner.itemEditMode.selectedKeys.contains(entry.getKey())
                        && ((SceneEntity2) entry.getValue()).getSceneType() != 1) {
                    sceneEntities.add(entry.getValue());
                }
            }
        } else if (choose == 1) {
            for (Map.Entry<String, SceneEntity2> entry :
                    DeviceStore.getInstance().statesByKey.entrySet()) {
                if (!owner.itemEditMode.selectedKeys.contains(entry.getKey())
                        && ((SceneEntity2) entry.getValue()).getSceneType() == 1) {
                    sceneEntities.add(entry.getValue());
                }
            }
        }

        ItemSelectDialog sceneSelector = new ItemSelectDialog(owner.context, 3
                , true, true, sceneEntities);

        sceneSelector.setSelectListener(new SceneSelectionListener(this, sceneSelector));

        sceneSelector.showDialog();
    }
}
