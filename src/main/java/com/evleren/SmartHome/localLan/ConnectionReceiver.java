/*
 * Broadcast receiver that forwards UdpDiscovery actions to one ConnectionListener: ACTION_START
 * calls onFirstEvent and ACTION_STOP calls onSecondEvent. It ignores intents without an action,
 * any other action, and anything received before setListener.
 */
package com.evleren.SmartHome.localLan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionReceiver extends BroadcastReceiver
{
    private ConnectionListener listener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action != null)
        {
            if (UdpDiscovery.ACTION_START.compareTo(action) == 0)
            {
                if (listener != null)
                    listener.onFirstEvent();
            }

            if (UdpDiscovery.ACTION_STOP.compareTo(action) == 0)
            {
                if (listener != null)
                    listener.onSecondEvent();
            }
        }
    }

    public void setListener(ConnectionListener listener)
    {
        this.listener = listener;
    }

    public interface ConnectionListener
    {
        void onFirstEvent();
        void onSecondEvent();
    }
}
