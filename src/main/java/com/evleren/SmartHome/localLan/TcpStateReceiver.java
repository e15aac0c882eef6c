/*
 * Broadcast receiver that maps NetCommunication's TCP state actions onto one TcpStateListener.
 * Start, end, out-of-retry and connection-break go to onConnectStarted, onTcpResult,
 * onDisconnected and onReconnectRequested. The checks are exclusive, so each intent triggers at
 * most one call.
 */
package com.evleren.SmartHome.localLan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TcpStateReceiver extends BroadcastReceiver
{
    private TcpStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Intents without an action, and any received before setListener, are ignored.
        if (action != null)
        {
            if (NetCommunication.ACTION_TCP_START.compareTo(action) == 0)
            {
                if (listener != null)
                    listener.onConnectStarted();
            }
            else if (NetCommunication.ACTION_TCP_END.compareTo(action) == 0)
            {
                if (listener != null)
                {
                    // A missing tcp_result extra counts as a failed connect.
                    boolean success = intent.getBooleanExtra("tcp_result", false);
                    listener.onTcpResult(success);
                }
            }
            else if (NetCommunication.ACTION_TCP_OUT_OF_RETRY.compareTo(action) == 0)
            {
                if (listener != null)
                {
                    listener.onDisconnected();
                }
            }
            else if (NetCommunication.ACTION_TCP_CONNECTION_BREAK.compareTo(action) == 0)
            {
                if (listener != null)
                {
                    listener.onReconnectRequested();
                }
            }
        }
    }


    public void setListener(TcpStateListener listener)
    {
        this.listener = listener;
    }

    public interface TcpStateListener
    {
        void onTcpResult(boolean success);
        void onConnectStarted();
        void onDisconnected();
        void onReconnectRequested();
    }
}
