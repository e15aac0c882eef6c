/*
 * Future listener that asks the NetCommunication singleton to connect over TCP when the watched
 * future completes, whether it succeeded, failed or was cancelled.
 */
package com.evleren.SmartHome.localLan;

import android.util.Log;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class TcpConnectListener implements GenericFutureListener
{
    final NetCommunication.ServiceHandler owner;

    TcpConnectListener(NetCommunication.ServiceHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void operationComplete(Future future)
    {
        Log.v( "NetCommunication", "start tcp conect22");
        NetCommunication.getInstance().connectTcp();
    }
}
