/*
 * Singleton TLS client that creates a new Netty event loop group for each connect attempt and
 * keeps its connected and connecting flags under its own lock. connect2 bootstraps a channel
 * through SslChannelInitializer and blocks until the connect settles; ChannelConnectListener and
 * NettyClientHandler then update the flags and report status codes to the NettyListener.
 * reconnect2 spends one retry, waits, then shuts down the current group with RetryConnectListener
 * attached, so the next connect2 starts only after the old group has shut down. setListener is
 * expected before connect2, because the listener goes into the pipeline at bootstrap and the
 * exception path calls it directly.
 */
package com.evleren.SmartHome.localLan;

import android.content.Context;
import android.util.Log;

import app.logging.AppLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public class NettyClient
{
    private static NettyClient instance;
    Context context;
    String host;
    int port;
    private boolean connected = false;
    /**
     * Set while a bootstrap is pending; connect2 will not start another attempt until
     * ChannelConnectListener or the exception path clears it.
     */
    boolean connecting;

    boolean reconnectEnabled = true;
    /**
     * Milliseconds reconnect2 sleeps before each retry; six retries add at least 30000 ms of
     * waiting before onRetriesExhausted.
     */
    private long reconnectDelay = 5000l;
    int maxRetryCount = 6;
    /**
     * Decremented once per retry in reconnect2 and reset to maxRetryCount after each successful
     * TCP connect; when it reaches 0, the next reconnect2 call gives up.
     */
    int remainingRetries = maxRetryCount;

    private EventLoopGroup eventLoopGroup;
    Channel channel;
    NettyListener listener;

    /**
     * Recreated on every connect2 call and passed by reconnect2 to disconnect2, so the finished
     * group shutdown triggers the next connect2.
     */
    private GenericFutureListener reconnectListener;

    public NettyClient()
    {
        this.connecting = false;
    }

    public synchronized static NettyClient getInstance()
    {
        if (instance == null)
        {
            instance = new NettyClient();
        }
        return instance;
    }

    /**
     * Stores host, port and context for later retries, then connects only when the client is
     * neither connected nor connecting. sync() blocks the caller until the connect finishes, and
     * the caller holds this object's lock the whole time.
     */
    public synchronized NettyClient connect2(Context context, String host, int port)
    {
        this.host = host;
        this.port = port;
        this.context = context;

        AppLogger.getInstance().log("communication NettyClient connect() start");

        reconnectListener = new RetryConnectListener(this);

        if (!isConnected() && !isConnecting())
        {
            Log.v("NettyClient", "start to connect");
            // Set before bootstrapping, so a later connect2, for example from ReconnectTask,
            // returns without a second bootstrap while this attempt is pending.
            this.setConnecting(true);
            this.eventLoopGroup = new NioEventLoopGroup();
            Bootstrap b = new Bootstrap();
            b.group(this.eventLoopGroup)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .channel(NioSocketChannel.class)
                    .handler(new SslChannelInitializer(this.context, listener));
            try
            {
                // A failed connect makes sync() rethrow its cause, so the catch below runs as well
                // as ChannelConnectListener reporting status 3.
                b.connect(this.host, this.port).addListener(new ChannelConnectListener(this)).sync();
            }
            catch (Exception e)
            {
                Log.v("netty connect except ", " netty connect except " + e.toString());
                AppLogger.getInstance().log("communication NettyClient connect() exception");
                // Connecting is cleared before reconnect2 so that the retry's connect2, reached
                // through the group shutdown, is allowed to bootstrap.
                listener.onStatusChanged(2);
                this.setConnecting(false);
                this.reconnect2();
            }
        }
        return this;
    }

    public synchronized boolean isConnecting()
    {
        return connecting;
    }

    public synchronized void setConnecting(boolean connecting)
    {
        this.connecting = connecting;
    }

    /**
     * Shuts down the current group and marks the client disconnected right away. The given
     * listener runs when the shutdown completes; null falls back to a listener that does nothing.
     * If there is no group, or it is already shutting down, no listener is attached and nothing
     * follows.
     */
    public void disconnect2(GenericFutureListener listener)
    {
        Log.v("netty client","netty disconnect");
        AppLogger.getInstance().log("communication NettyClient disconnect()");

        if (this.eventLoopGroup != null && !this.eventLoopGroup.isShuttingDown())
        {
            AppLogger.getInstance().log("communication NettyClient disconnect() no reconnect");
            Future<?> future = this.eventLoopGroup.shutdownGracefully();
            future.addListener(listener != null ? listener : new NoopFutureListener(this));
        }
        this.setConnected(false);
    }

    public void setReconnectEnabled(boolean enable)
    {
        reconnectEnabled = enable;
    }

    public void reconnect2()
    {
        // With reconnect disabled, neither a retry nor the exhausted callback happens.
        if (!reconnectEnabled) return;

        AppLogger.getInstance().log("communication NettyClient reconnect()");
        Log.v("netty reconnect ", "netty reconnect " + " connect status " + isConnected());

        if (!isConnected())
        {
            AppLogger.getInstance().log("communication NettyClient reconnect()2 " );
            Log.v("netty reconnect ", "netty reconnect 2" + " connect status " + isConnected());

            // Example: after a successful connect remainingRetries is 6; six calls here each take
            // one, and the seventh finds 0, shuts down with no reconnect and calls
            // onRetriesExhausted.
            int retry = remainingRetries;
            if (retry > 0)
            {
                remainingRetries--;
                try
                {
                    // Blocks the calling thread for reconnectDelay; an interrupt only cuts the
                    // wait short and the retry still proceeds.
                    Thread.sleep(reconnectDelay);
                }
                catch (InterruptedException e)
                {
                }
                // Shutting down the group reconnects through reconnectListener
                if (!isConnected())
                    disconnect2(reconnectListener);
            }
            else if (retry == 0)
            {
                // With null, disconnect2 attaches a no-op listener, so this shutdown leads to no
                // further connect.
                disconnect2(null);
                AppLogger.getInstance().log("communication NettyClient reconnect() tryout");
                listener.onRetriesExhausted();
            }
        }
    }

    /**
     * Copies the first length bytes of data into a new unpooled buffer and writes it. Returns
     * false and sends nothing when there is no channel or the client is not marked connected; the
     * outcome of the write reaches only the given listener.
     */
    public boolean send(byte[] data, int length, ChannelFutureListener listener)
    {
        boolean result = channel != null && isConnected();
        if (result)
        {
            ByteBuf buf = Unpooled.copiedBuffer(data, 0, length);
            channel.writeAndFlush(buf).addListener(listener);
        }

        return result;
    }

    public synchronized boolean isConnected()
    {
        return connected;
    }

    public synchronized void setConnected(boolean connected)
    {
        this.connected = connected;
    }

    public void setListener(NettyListener listener)
    {
        this.listener = listener;
    }
}
