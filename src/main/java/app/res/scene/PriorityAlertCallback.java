package app.res.scene;

import app.dialog.AlertDialog2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * Confirming the alert that no priority was chosen opens the priority row (tag 39).
 */
class PriorityAlertCallback implements AlertDialog2.ActionListener {
    final SceneEditor owner;
    final ItemEditDialog detailDialog;

    PriorityAlertCallback(SceneEditor owner, ItemEditDialog detailDialog) {
        this.owner = owner;
        this.detailDialog = detailDialog;
    }

    @Override
    public void onAction() {
        // 39 must match the tag the dialog gives the priority row.
        detailDialog.clickChildByTag(39);
    }
}
