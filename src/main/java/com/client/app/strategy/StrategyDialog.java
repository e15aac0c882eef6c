package com.client.app.strategy;

import android.content.Context;

import app.strategy.StrategyProfile;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.release.R;

/**
 * The edit dialog of a new strategy profile.
 */
public class StrategyDialog {
    private final ItemEditDialog dialog;

    public StrategyDialog(Context context) {
        dialog = new ItemEditDialog(context, new StrategyProfile(), 7);
        dialog.addNameField(0);
        dialog.setPostButtonText(context.getString(R.string.create));
    }

    public void show() {
        dialog.show();
    }
}
