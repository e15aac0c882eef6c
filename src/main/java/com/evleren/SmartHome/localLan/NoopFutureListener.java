/*
 * Future listener with an empty callback; disconnect2 uses it when given no listener, so that
 * shutdown starts no new connect.
 */
package com.evleren.SmartHome.localLan;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class NoopFutureListener implements GenericFutureListener
{
    final NettyClient client;

    NoopFutureListener(NettyClient client)
    {
        this.client = client;
    }

    @Override
    public void operationComplete(Future future)
    {
    }
}
