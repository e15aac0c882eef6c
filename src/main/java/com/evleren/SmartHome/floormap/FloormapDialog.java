/*
 * Dialog used by FloormapMgrDialog. Pressing back runs the normal handling and then also dismisses
 * the owner's dialog field, which the owner sets to this instance.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;

import app.dialog.BaseDialog;

class FloormapDialog extends BaseDialog {
    final FloormapMgrDialog owner;

    FloormapDialog(FloormapMgrDialog owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.owner.dialog.dismiss();
    }
}
