package com.evleren.SmartHome.utils;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;

public class DialogFactory {

    /**
     * A dialog showing the given view; a touch outside the view closes it.
     */
    public static BaseDialog createDialog(Context context, int theme, View contentView) {
        // Callers get it typed as BaseDialog, with its content set but not yet shown.
        BaseDialog dialog = new TouchDismissDialog(context, theme);
        dialog.setContentView(contentView);
        return dialog;
    }
}
