/*
 * Attached through disconnect2 to the event loop group's shutdown future; once the old group has
 * shut down, it starts a fresh connect2 with the stored address.
 */
package com.evleren.SmartHome.localLan;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class RetryConnectListener implements GenericFutureListener
{
    final NettyClient client;

    RetryConnectListener(NettyClient client)
    {
        this.client = client;
    }

    @Override
    public void operationComplete(Future future)
    {
        client.connect2(client.context, client.host, client.port);
    }
}
