/*
 * Scrolls PingDialog's output to the bottom; OutputHandler posts it after each text update.
 */
package com.evleren.SmartHome.localLan;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable
{
    final OutputHandler owner;

    ScrollToBottomTask(OutputHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
