/*
 * On confirming the remove alert, gives every entity in every sibling grid that has the tapped
 * device's device id the tapped entity's selection state, so entries for the same device match,
 * then redraws.
 */
package com.evleren.SmartHome.mainClas;

import java.util.ArrayList;

import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.dialog.AlertDialog2;

class RemoveDialogConfirmCallback implements AlertDialog2.ActionListener {
    final GridItemActionListener gridItemOwner;
    final Device removedGroupEntity;
    final BaseEntity2 selectedEntity;

    RemoveDialogConfirmCallback(GridItemActionListener gridItemOwner, Device removedGroupEntity, BaseEntity2 selectedEntity) {
        this.gridItemOwner = gridItemOwner;
        this.removedGroupEntity = removedGroupEntity;
        this.selectedEntity = selectedEntity;
    }

    @Override
    public void onAction() {
        for (CommonGridView m1 : (ArrayList<CommonGridView>) gridItemOwner.siblings) {
            for (BaseEntity2 be : m1.entities) {
                // Every entity is cast to Device here, so sibling grids must hold devices only.
                if (((Device) be).getDeviceId().compareTo(removedGroupEntity.getDeviceId()) == 0) {
                    be.setSelected(selectedEntity.isSelected());
                }
            }
        }
        gridItemOwner.commonGridView.refreshAll();
    }
}
