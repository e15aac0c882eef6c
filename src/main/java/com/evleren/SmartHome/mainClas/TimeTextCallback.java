/*
 * Each time ListenerReceiver fires, writes the current formatted time into the bound TextView. The
 * activity reference is stored but never read here.
 */
package com.evleren.SmartHome.mainClas;

import android.widget.TextView;

import com.evleren.SmartHome.utils.CommonUtils;

class TimeTextCallback implements ListenerReceiver.OnReceiveListener {

    final ActivityBase outer;
    final TextView view;

    TimeTextCallback(ActivityBase outer, TextView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAction() {
        view.setText(CommonUtils.formatCurrentTime());
    }
}
