/*
 * Builds each new client channel's pipeline: TLS that trusts only the certificate shipped as raw
 * resource certsrv, then logging, idle detection and NettyClientHandler. The trust setup is redone
 * for every channel. It reads the resource, puts the certificate into an empty in-memory key
 * store, and builds a client SslContext from a trust manager over that store.
 */
package com.evleren.SmartHome.localLan;

import android.content.Context;

import com.evleren.SmartHome.release.R;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.timeout.IdleStateHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManagerFactory;

public class SslChannelInitializer extends ChannelInitializer<SocketChannel>
{
    private NettyListener listener;
    private Context context;

    private int lineFeed = 10;
    private int carriageReturn = 13;

    public SslChannelInitializer(Context context, NettyListener listener)
    {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void initChannel(SocketChannel ch) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
    {
        //=============certificate start===================
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The stream is closed in finally even when parsing the certificate fails.
        InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.certsrv));
        Certificate ca;
        try
        {
            ca = cf.generateCertificate(caInput);
        }
        finally
        {
            caInput.close();
        }
        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream creates an empty store; a KeyStore must be loaded before any
        // entry can be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // Create an SSLContext that uses our TrustManager
        SslContext sslCtx = SslContextBuilder.forClient()
                .trustManager(tmf)
                .build();
//      =============certificate end===================

        ChannelPipeline pipeline = ch.pipeline();
        // TLS comes first so every later handler works on decrypted bytes; NettyClientHandler
        // looks this handler up by type to wait for the handshake.
        pipeline.addLast("TLS", sslCtx.newHandler(ch.alloc()));
        pipeline.addLast(new LoggingHandler(LogLevel.INFO));
        // Reader idle after 300 seconds, writer idle and all idle after 100 seconds;
        // NettyClientHandler closes on reader idle and sends a heartbeat on writer idle.
        pipeline.addLast(new IdleStateHandler(300, 100, 100));

        pipeline.addLast(new NettyClientHandler(listener));
    }
}
