/*
 * Dialog whose dismiss also releases the owner's protocol helper and stops any identify scan still
 * running in the custom edit view. Pressing back dismisses the owner's dialog after the default
 * handling.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;

import app.dialog.BaseDialog;

class EditDialog extends BaseDialog {
    final ItemEditDialog owner;

    EditDialog(ItemEditDialog owner, Context ctx, int themeResId) {
        super(ctx, themeResId);
        this.owner = owner;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        if (owner.protocolHelper != null) {
            owner.protocolHelper.release();
        }

        if (owner.customEditView != null && owner.customEditView.isScanning()) {
            owner.customEditView.stopIdentify();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        owner.dialog.dismiss();
    }
}
