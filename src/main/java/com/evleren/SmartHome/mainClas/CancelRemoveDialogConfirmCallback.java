/*
 * Confirms a cancel-removal choice by copying the tapped entity's selection state onto every
 * entity, across all sibling grids, that has the same device id as the removed device, then
 * redraws the grids.
 */
package com.evleren.SmartHome.mainClas;

import java.util.ArrayList;

import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.dialog.AlertDialog2;

class CancelRemoveDialogConfirmCallback implements AlertDialog2.ActionListener {
    final GridItemActionListener gridItemOwner;
    final Device removedGroupEntity;
    final BaseEntity2 selectedEntity;

    CancelRemoveDialogConfirmCallback(GridItemActionListener gridItemOwner, Device removedGroupEntity, BaseEntity2 selectedEntity) {
        this.gridItemOwner = gridItemOwner;
        this.removedGroupEntity = removedGroupEntity;
        this.selectedEntity = selectedEntity;
    }

    @Override
    public void onAction() {
        // Each entity in each sibling grid is cast to Device, so these grids must hold devices
        // only; matching compares device ids, not entity ids.
        for (CommonGridView m1 : (ArrayList<CommonGridView>) gridItemOwner.siblings) {
            for (BaseEntity2 be : m1.entities) {
                if (((Device) be).getDeviceId().compareTo(removedGroupEntity.getDeviceId()) == 0) {
                    be.setSelected(selectedEntity.isSelected());
                }
            }
        }
        gridItemOwner.commonGridView.refreshAll();
    }
}
