/*
 * Last inbound handler in the TLS pipeline; it turns channel events into NettyListener calls and
 * NettyClient state. Activation waits for the TLS handshake before marking the singleton client
 * connected, and losing the channel marks it disconnected and starts reconnect2. Received buffers
 * go straight to the listener, and idle events from the pipeline's IdleStateHandler either close
 * the channel or send a heartbeat.
 */
package com.evleren.SmartHome.localLan;

import android.util.Log;

import app.command.NetModeSetter;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http2.Http2Exception;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import javax.net.ssl.SSLHandshakeException;

public class NettyClientHandler extends SimpleChannelInboundHandler<ByteBuf>
{
    private NettyListener listener;

    public NettyClientHandler(NettyListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx)
    {
        // Status codes passed on: 0 connected, 1 inactive, 3 failed; NettyClient also sends 2 for a
        // connect exception. Connected waits for the TLS handshake, so an untrusted certificate is
        // a failed connect.
        Log.v("netty channel active ", "netty channel active ");
        // Needs an SslHandler in the pipeline, which SslChannelInitializer adds; the callback runs
        // whether the handshake succeeds or fails.
        ctx.pipeline().get(SslHandler.class).handshakeFuture().addListener(handshake -> {
            NettyClient.getInstance().setConnected(handshake.isSuccess());
            listener.onStatusChanged(handshake.isSuccess() ? 0 : 3);
        });
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx)
    {
        NettyClient.getInstance().setConnected(false);
        Log.v("netty channel inactive ", "netty channel inactive ");
        listener.onStatusChanged(1);
        // reconnect2, including its retry sleep, runs on this channel's event loop thread before
        // this method returns.
        NettyClient.getInstance().reconnect2();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf)
    {
        // SimpleChannelInboundHandler releases byteBuf after this method returns, so the listener
        // must read it, or retain it, before returning.
        listener.onDataReceived(byteBuf);
    }

    /**
     * 心跳
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception
    {
        if (evt instanceof IdleStateEvent)
        {
            IdleStateEvent e = (IdleStateEvent) evt;
            Log.v("userEventTriggered ", "userEventTriggered ");
            // Reader idle means nothing arrived for 300 seconds; closing the channel leads to
            // channelInactive and so to a reconnect.
            if (e.state() == IdleState.READER_IDLE)
            {
                Log.v("userEventTriggered", "userEventTriggered IdleState.READER_IDLE");
                ctx.close();
            }
            else if (e.state() == IdleState.WRITER_IDLE)
            {
                // Writer idle fires after 100 seconds without a write; a failed heartbeat is only
                // printed and the channel stays open.
                try
                {
                    Log.v("userEventTriggered", "userEventTriggered IdleState.WRITER_IDLE");
                    NetModeSetter.getInstance().sendHeartbeat();
                }
                catch (Exception error)
                {
                    System.out.println(error.getMessage());
                }
            }
        }
        // Every event, handled or not, is passed on to the next handler.
        super.userEventTriggered(ctx, evt);
    }
}
