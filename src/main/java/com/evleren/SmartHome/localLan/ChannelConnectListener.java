/*
 * Handles the result of the TCP connect started by NettyClient.connect2. On success it stores the
 * channel, restores the retry budget and schedules another connect2; on failure it marks the
 * client disconnected and reports status 3. In both cases it then clears the connecting flag.
 */
package com.evleren.SmartHome.localLan;

import android.util.Log;

import app.logging.AppLogger;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.concurrent.TimeUnit;

class ChannelConnectListener implements ChannelFutureListener
{
    final NettyClient client;

    ChannelConnectListener(NettyClient client)
    {
        this.client = client;
    }

    @Override
    public void operationComplete(ChannelFuture channelFuture)
    {
        if (channelFuture.isSuccess())
        {
            // Connected is set, and reported, by NettyClientHandler once the TLS handshake ends.
            client.channel = channelFuture.channel();
            // After 2 seconds ReconnectTask calls connect2 again, which starts no new bootstrap
            // while the client is connected or connecting.
            channelFuture.channel().eventLoop().schedule(new ReconnectTask(this), 2L, TimeUnit.SECONDS);
            client.remainingRetries = client.maxRetryCount;
            AppLogger.getInstance().log("communication NettyClient connect() success");
            Log.v("netty connect success", "netty connect success");
        }
        else
        {
            Log.v("netty connect failed","netty connect failed");
            AppLogger.getInstance().log("communication NettyClient connect() failed");
            client.setConnected(false);
            client.listener.onStatusChanged(3);
        }

        client.setConnecting(false);
    }
}
