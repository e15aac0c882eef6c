/*
 * Runnable that calls connect2 again with the client's stored context, host and port;
 * ChannelConnectListener schedules it after a successful connect.
 */
package com.evleren.SmartHome.localLan;

class ReconnectTask implements Runnable
{
    final ChannelConnectListener connectListener;

    ReconnectTask(ChannelConnectListener connectListener)
    {
        this.connectListener = connectListener;
    }

    @Override
    public void run()
    {
        connectListener.client.connect2(connectListener.client.context, connectListener.client.host, connectListener.client.port);
    }
}
