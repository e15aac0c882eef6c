/*
 * When the remove alert is cancelled, flips the entity's selection back, undoing the tap that
 * opened the dialog, and redraws every grid sharing the sibling list.
 */
package com.evleren.SmartHome.mainClas;

import app.entity.BaseEntity2;
import app.dialog.AlertDialog2;

class RemoveDialogCancelCallback implements AlertDialog2.CancelListener {
    final GridItemActionListener gridItemOwner;
    final BaseEntity2 entity;

    RemoveDialogCancelCallback(GridItemActionListener gridItemOwner, BaseEntity2 entity) {
        this.gridItemOwner = gridItemOwner;
        this.entity = entity;
    }

    @Override
    public void onCancel() {
        entity.setSelected(!entity.isSelected());
        gridItemOwner.commonGridView.refreshAll();
    }
}
