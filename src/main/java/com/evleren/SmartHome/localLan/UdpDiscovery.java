/*
 * Finds gateways on the local network by broadcasting a framed UDP probe and reading framed
 * replies, all through one lazily created instance. The constructor binds a Netty datagram channel
 * with broadcast enabled. startDiscovery clears the shared results and the per-sender buffers,
 * sends a start intent and launches a thread that sends the probe retryCount times, 100 ms apart,
 * then sends a stop intent. Each received datagram is appended to its sender's buffer, and
 * processReceivedBuffer pulls out frames, adds each new gateway to the static discoveredHosts set
 * and notifies a listener if one is set.
 */
package com.evleren.SmartHome.localLan;

import android.content.Intent;
import android.util.Log;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.utils.CommonUtils;

import app.logging.AppLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.util.internal.SocketUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpDiscovery {

    private static UdpDiscovery instance;

    /**
     * Static so other classes can read the results; cleared at the start of each run and filled
     * from the Netty event loop thread.
     */
    public static Set<DeviceInfo> discoveredHosts = new HashSet<DeviceInfo>();

    /**
     * Where the discovery frames go; a setting, so a run can point discovery at another address.
     */
    public static String broadcastAddress = "255.255.255.255";
    /**
     * Destination port for every probe. Like broadcastAddress, it is read again on each send, so a
     * change takes effect on the next probe.
     */
    public static int broadcastPort = 9001;

    /**
     * Probes per run: startDiscovery copies this into remainingSends, which the send thread counts
     * down, so 30 sends with a 100 ms sleep each last at least 3 seconds.
     */
    int retryCount = 30;
    int remainingSends = retryCount;

    EventLoopGroup eventLoopGroup;
    /**
     * Bound once in the constructor and handed to each run's send thread; it stays null if waiting
     * for the bind is interrupted.
     */
    Channel channel;

    private UdpSendThread sendThread;

    /**
     * Intent actions built from this class's package name plus a suffix, sent as app-wide
     * broadcasts when a run starts and when it ends.
     */
    public static final String ACTION_START = UdpDiscovery.class.getPackage().getName() + ".UDP_START";
    public static final String ACTION_STOP = UdpDiscovery.class.getPackage().getName() + ".UDP_STOP";

    /**
     * Called for every frame that passes the checksum, with the gateway name and the sender's IP.
     */
    public interface GatewayFoundListener {
        void onGatewayFound(String name, String ip);
    }

    private GatewayFoundListener gatewayFoundListener;

    /**
     * Synchronized so two threads calling at once still create a single instance and a single
     * bound channel.
     */
    public static synchronized UdpDiscovery getInstance() {
        if (instance == null) {
            instance = new UdpDiscovery();
        }
        return instance;
    }

    private UdpDiscovery() {
        try {
            Bootstrap bootstrap = new Bootstrap();

            eventLoopGroup = new NioEventLoopGroup();

            bootstrap.group(eventLoopGroup).channel(NioDatagramChannel.class)
                    .option(ChannelOption.SO_BROADCAST, true)
                    .handler(new UdpReceiveHandler());

            // Port 0 lets the system pick a free local port; sync blocks the calling thread until
            // the bind finishes.
            channel = bootstrap.bind(0).sync().channel();
            // Added after the receive handler, so it sits nearer the tail of the pipeline.
            channel.pipeline().addLast(new LoggingHandler(LogLevel.INFO));

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Frame layout: FF 55 FF 55, 4-byte body length, body, 4-byte checksum over length and body
    public void processReceivedBuffer(UdpRecvBuf udpRecvBuf) {
        // Each frame takes dataLen + 12 bytes; the loop runs while more than the magic and the
        // length field are buffered.
        while (udpRecvBuf.length > 8) {
            if (255 != (udpRecvBuf.data[0] & 0xFF) || 85 != (udpRecvBuf.data[1] & 0xFF) ||
                    255 != (udpRecvBuf.data[2] & 0xFF) || 85 != (udpRecvBuf.data[3] & 0xFF)) {
                if (udpRecvBuf.length > 0) {
                    // With no magic at index 0, the first byte is dropped by shifting everything
                    // left by one, and the rest is scanned recursively before the loop checks
                    // again.
                    System.arraycopy(udpRecvBuf.data, 1, udpRecvBuf.data, 0, udpRecvBuf.length - 1);
                    udpRecvBuf.length -= 1;
                    processReceivedBuffer(udpRecvBuf);
                }
                continue;
            }


            int dataLen = CommonUtils.bytesToInt(udpRecvBuf.data, 4);
            // With the 1024-byte buffers the receive handler makes, the largest accepted length is
            // 1012, so a frame of 1012 + 12 bytes still fits.
            if (dataLen < 0 || dataLen > udpRecvBuf.data.length - 12) {
                // A length that can never fit the buffer is not a frame start; skip one byte
                System.arraycopy(udpRecvBuf.data, 1, udpRecvBuf.data, 0, udpRecvBuf.length - 1);
                udpRecvBuf.length -= 1;
                continue;
            }
            // If the frame is not complete yet, the bytes are kept until the next datagram
            // arrives. For example, dataLen 7 needs at least 19 buffered bytes.
            if (udpRecvBuf.length - 8 < dataLen + 4) {
                break;
            }
            // The checksum covers the length field and the body: dataLen + 4 bytes starting at
            // offset 4.
            byte[] crcarray = new byte[dataLen + 4];
            System.arraycopy(udpRecvBuf.data, 4, crcarray, 0, crcarray.length);


            byte[] body = new byte[dataLen];
            System.arraycopy(udpRecvBuf.data, 8, body, 0, body.length);
            // The stored checksum starts right after the body, at offset 8 + dataLen.
            int checksum = CommonUtils.bytesToShort(udpRecvBuf.data, body.length + 8);

            if (checksum == checksum(crcarray, crcarray.length)) {
                String gwname = null;

                try {
                    // The body is decoded with the platform default charset here, but as UTF-8 in
                    // the fallback below.
                    JSONObject jsonObject = new JSONObject(new String(body));

                    if (jsonObject.has("gw_name")) {
                        gwname = jsonObject.getString("gw_name");
                    }

                    // These reads keep no value. A field of the wrong type still throws
                    // JSONException, which sends control to the fallback and replaces any gw_name
                    // already read with the raw body text.
                    if (jsonObject.has("gw_mode")) {
                        jsonObject.getInt("gw_mode");
                    }

                    if (jsonObject.has("gw_extaddr")) {
                        jsonObject.getString("gw_extaddr");
                    }

                    if (jsonObject.has("accountid")) {
                        jsonObject.getLong("accountid");
                    }

                } catch (JSONException e) {
                    try {
                        // A body that is not JSON becomes the gateway name as a whole.
                        gwname = new String(body, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }

                // Empty rather than null, because containsHost calls compareTo on names.
                if (gwname == null)
                    gwname = "";

                DeviceInfo deviceInfo = new DeviceInfo(gwname, udpRecvBuf.ip);

                // Duplicates are skipped by name and IP, but the listener below still fires for
                // every valid frame.
                if (!containsHost(deviceInfo)) {
                    discoveredHosts.add(deviceInfo);
                }

                AppLogger.getInstance().log("udp for tcp receive gateway ip addr " + udpRecvBuf.ip + "  host name " + gwname);
                Log.d("UdpCommunication", "udp for tcp receive gateway host ip " + udpRecvBuf.ip + "  host name " + gwname);

                if(gatewayFoundListener != null) {
                    gatewayFoundListener.onGatewayFound(gwname, udpRecvBuf.ip);
                }

                // The frame is consumed by moving whatever follows it to index 0. For example,
                // with 30 buffered bytes and dataLen 7, the 19-byte frame is removed and 11 bytes
                // remain.
                System.arraycopy(udpRecvBuf.data, 4 + body.length + 8, udpRecvBuf.data, 0, udpRecvBuf.length - body.length - 8 - 4);
                udpRecvBuf.length = udpRecvBuf.length - body.length - 8 - 4;
            } else {
                // Drop one byte so a frame with a bad checksum cannot stall the loop
                System.arraycopy(udpRecvBuf.data, 1, udpRecvBuf.data, 0, udpRecvBuf.length - 1);
                udpRecvBuf.length -= 1;
            }
        }

    }

    /**
     * Reassembly buffer for one sender: data has a fixed capacity, its first length bytes are
     * valid, and ip is the sender address reported as the gateway IP.
     */
    class UdpRecvBuf {
        byte[] data;
        int length;

        String ip;
    }

    /**
     * One buffer per sender host string, so bytes from different gateways never mix; cleared at
     * the start of each run.
     */
    Map<String, UdpRecvBuf> receiveBuffers = new HashMap<String, UdpRecvBuf>();

    private class UdpReceiveHandler extends SimpleChannelInboundHandler<DatagramPacket> {

        @Override
        protected void channelRead0(ChannelHandlerContext channelHandlerContext, DatagramPacket packet) {
            // Runs on the Netty event loop for each datagram. It appends the datagram to the
            // sender's buffer and parses once more than 8 bytes are held.
            ByteBuf byteBuf = packet.content();
            if (byteBuf.isReadable()) {
                int len = byteBuf.readableBytes();
                String pac = "netty recv data length " + len;
                Log.v(pac, "netty recv");
                String senderIp = packet.sender().getHostString();

                // The first datagram from a sender gets a 1024-byte buffer.
                if (!receiveBuffers.containsKey(senderIp)) {
                    UdpRecvBuf newUdpRecvBuf = new UdpRecvBuf();
                    newUdpRecvBuf.data = new byte[1024];
                    newUdpRecvBuf.length = 0;
                    newUdpRecvBuf.ip = senderIp;
                    receiveBuffers.put(senderIp, newUdpRecvBuf);
                }

                UdpRecvBuf recvBuf = receiveBuffers.get(senderIp);
                // A datagram larger than the whole buffer is dropped unread.
                if (len > recvBuf.data.length) {
                    return;
                }
                // If the datagram does not fit after the bytes already held, those bytes are
                // discarded. For example, with 1000 bytes held, a 100-byte datagram exceeds the 24
                // free bytes, so it is stored from index 0.
                if (len > recvBuf.data.length - recvBuf.length) {
                    recvBuf.length = 0;
                }

                byteBuf.readBytes(receiveBuffers.get(senderIp).data, receiveBuffers.get(senderIp).length, len);
                receiveBuffers.get(senderIp).length += len;

                if (receiveBuffers.get(senderIp).length > 8) {
                    processReceivedBuffer(receiveBuffers.get(senderIp));
                }
            }
        }

    }

    /**
     * Sends the discovery probe repeatedly on its own thread until remainingSends reaches zero,
     * then sends the stop intent.
     */
    private class UdpSendThread extends Thread {
        private Channel channel;

        String MAGIC = "EVLEREN";

        public UdpSendThread(Channel channel) {
            this.channel = channel;
        }

        @Override
        public void run() {
            try {
                // Because this is a do-while, at least one probe is sent even if remainingSends is
                // already zero or below.
                do {

                    byte[] body = MAGIC.getBytes("UTF-8");
                    byte[] datalen = CommonUtils.intToBytes(body.length);
                    // data is the length field followed by the body, the same region that
                    // processReceivedBuffer checksums in replies.
                    byte[] data = new byte[datalen.length + body.length];

                    int dest = 0;
                    System.arraycopy(datalen, 0, data, dest, datalen.length);
                    dest += datalen.length;
                    System.arraycopy(body, 0, data, dest, body.length);
                    int checksum = checksum(data, data.length);
                    byte[] crc = CommonUtils.shortToBytes(checksum);
                    dest = 0;

                    // The same FF 55 FF 55 magic that processReceivedBuffer scans for.
                    byte[] header = new byte[]{new Integer(0xFF).byteValue(), new Integer(0x55).byteValue(),
                            new Integer(0xFF).byteValue(), new Integer(0x55).byteValue()};

                    byte[] buffer = new byte[header.length + data.length + crc.length];
                    System.arraycopy(header, 0, buffer, dest, header.length);
                    dest += header.length;
                    System.arraycopy(data, 0, buffer, dest, data.length);
                    dest += data.length;
                    System.arraycopy(crc, 0, buffer, dest, crc.length);

                    // sync makes the thread wait for the write to complete, so a failed write
                    // throws and ends the run through the catch.
                    channel.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(buffer),
                            SocketUtils.socketAddress(broadcastAddress, broadcastPort))).sync();

                    Thread.sleep(100);

                    String pac = "udp for tcp send";
                    Log.v(pac, "udp send");
                    AppLogger.getInstance().log("udp send");

                    // Shared field, reset by startDiscovery before each new thread starts.
                    remainingSends--;
                } while (remainingSends > 0);

                sendStopBroadcast();

            } catch (Exception e) {
                e.printStackTrace();

                // The stop intent is sent on failure too, including an interrupted sleep, so
                // receivers see the run end.
                sendStopBroadcast();
            }

        }
    }

    /**
     * Clears old results and buffers before taking the lock, then resets the counter, sends the
     * start intent and starts a new send thread.
     */
    public void startDiscovery() {
        discoveredHosts.clear();
        receiveBuffers.clear();
        Log.d("UdpCommunication", ACTION_START + "\n" + UdpDiscovery.ACTION_STOP);
        synchronized (instance) {
            System.out.print("start udp for tcp discovery");

            AppLogger.getInstance().log("start udp  discovery");

            remainingSends = retryCount;

            sendStartBroadcast();

            sendThread = new UdpSendThread(channel);
            sendThread.start();
        }
    }

    /**
     * Linear scan that matches both name and IP with compareTo, so both must be non-null.
     */
    public static boolean containsHost(DeviceInfo deviceInfo) {
        for (DeviceInfo device : discoveredHosts) {
            if (deviceInfo.getName().compareTo(device.getName()) == 0 && deviceInfo.getIp().compareTo(device.getIp()) == 0)
                return true;
        }
        return false;
    }

    /**
     * Adds the bytes as signed values, so 0xFF counts as -1: the bytes 01 FF sum to 0. The first
     * size bytes are summed, and size must not exceed buf.length.
     */
    public int checksum(byte[] buf, int size) {
        int sum = 0;

        for (int j = 0; j < size; ++j) {
            sum += buf[j];
        }

        return sum;
    }

    /**
     * Both intents are sent through the application context, so they do not depend on any
     * activity.
     */
    private void sendStartBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_START);
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void sendStopBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_STOP);
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
