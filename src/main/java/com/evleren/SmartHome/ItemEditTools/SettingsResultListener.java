/*
 * Turns a boolean settings outcome into a short toast using the stored context. The messages are
 * fixed literals rather than string resources, so they are not localized. The owner reference is
 * stored but not read.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.widget.Toast;

import app.command.ResultRequester;

/**
 * Shows a toast with the outcome of a settings request.
 */
class SettingsResultListener implements ResultRequester.ResultListener {
    final SensorConfigView owner;
    final Context context;

    SettingsResultListener(SensorConfigView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            Toast.makeText(this.context, "settings succeess.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, "settins fail.", Toast.LENGTH_SHORT).show();
        }
    }
}
