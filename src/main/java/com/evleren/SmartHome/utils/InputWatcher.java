/*
 * A text watcher whose only action runs after the edit is in the Editable; the two other callbacks
 * do nothing.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

/**
 * Keeps a typed name within maxLength characters: the characters beyond it are dropped and the
 * limit is shown.
 */
public class InputWatcher implements TextWatcher {
    public static final int maxLength = 32;
    private Context context;

    public InputWatcher(Context ctx) {
        context = ctx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Changing s here makes the watcher run again, but that pass sees exactly maxLength
            // characters and stops. With a 40-character paste, characters 32 to 39 are dropped
            // from the end.
            s.delete(maxLength, s.length());
            Toast.makeText(context, String.format(context.getResources().getString(R.string.input_upper_limit), "" + maxLength), Toast.LENGTH_SHORT).show();
        }
    }
}
