/*
 * Undoes the selection flip made when the grid item was tapped, for when the cancel-removal dialog
 * is dismissed, then redraws every grid in the shared sibling list.
 */
package com.evleren.SmartHome.mainClas;

import app.entity.BaseEntity2;
import app.dialog.AlertDialog2;

class CancelRemoveDialogCancelCallback implements AlertDialog2.CancelListener {
    final GridItemActionListener gridItemOwner;
    final BaseEntity2 entity;

    CancelRemoveDialogCancelCallback(GridItemActionListener gridItemOwner, BaseEntity2 entity) {
        this.gridItemOwner = gridItemOwner;
        this.entity = entity;
    }

    @Override
    public void onCancel() {
        entity.setSelected(!entity.isSelected());
        gridItemOwner.commonGridView.refreshAll();
    }
}
