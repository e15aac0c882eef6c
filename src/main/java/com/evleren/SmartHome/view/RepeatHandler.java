package com.evleren.SmartHome.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the UI thread, moves the held button's value one step towards its boundary and reports it;
 * at the boundary nothing more happens.
 */
class RepeatHandler extends Handler {
    final PlusOrMinusButton button;

    RepeatHandler(PlusOrMinusButton button) {
        // Bound to the main looper so the value and listener are touched on the UI thread,
        // whatever thread sends.
        super(Looper.getMainLooper());
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        int value = button.realValue;
        // At the boundary the tick is ignored, so the value never passes it, e.g. plus with
        // boundary 100 stops at 100.
        if (button.mode == PlusOrMinusButton.MODE_PLUS && value < button.boundaryValue) {
            value++;
        } else if (button.mode == PlusOrMinusButton.MODE_MINUS && value > button.boundaryValue) {
            value--;
        } else {
            return;
        }
        button.realValue = value;
        if (button.onValueChangeListener != null) {
            button.onValueChangeListener.onValueChanged(value);
        }
    }
}
