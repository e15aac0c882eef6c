/*
 * Broadcast receiver that turns any received intent into a call to its single registered
 * OnReceiveListener. When no listener is set, broadcasts are ignored, and the intent's content is
 * never read.
 */
package com.evleren.SmartHome.mainClas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ListenerReceiver extends BroadcastReceiver {
    private OnReceiveListener listener;
    public interface OnReceiveListener {
        void onAction();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }
}
