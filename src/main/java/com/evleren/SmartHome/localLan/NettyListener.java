/*
 * Callbacks for client status codes, received buffers and exhausted reconnect retries.
 */
package com.evleren.SmartHome.localLan;

import io.netty.buffer.ByteBuf;

public interface NettyListener
{
    public void onStatusChanged(int status);
    public void onDataReceived(ByteBuf buffer);
    public void onRetriesExhausted();
}
