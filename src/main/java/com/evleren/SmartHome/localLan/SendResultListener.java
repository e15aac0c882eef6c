/*
 * Netty completion listener attached to each send. When the write future fails it prints a message
 * to standard output and does nothing else.
 */
package com.evleren.SmartHome.localLan;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SendResultListener implements ChannelFutureListener {
    final NetCommunication service;

    SendResultListener(NetCommunication service) {
        this.service = service;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        if (!future.isSuccess()) {
            System.out.print("tcp send error");
        }
    }
}
