package com.evleren.SmartHome.view;

import java.util.TimerTask;

/**
 * Runs on the repeat timer's thread and hands each tick to the button's handler.
 */
class RepeatTask extends TimerTask {
    final PlusOrMinusButton button;

    RepeatTask(PlusOrMinusButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // The timer thread only posts; the value changes in the handler on the UI thread.
        button.handler.sendEmptyMessage(0);
    }
}
