/*
 * A BaseDialog that dismisses itself on any touch event it receives and returns false, reporting
 * the event as unhandled. Back press keeps the default behavior.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.view.MotionEvent;

import app.dialog.BaseDialog;

final class TouchDismissDialog extends BaseDialog {
    TouchDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
