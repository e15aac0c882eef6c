/*
 * Exercises the app's NetCommunication service against a GatewayStandIn run in the same JVM: UDP
 * discovery on loopback, the TLS connect, login, the framing of received bytes, and recovery when
 * the link drops. Before each test MainActivity is set up and the service it asks to start is
 * built and started by hand. A receiver collects the connection-end and connection-break
 * broadcasts into tcpEvents. Most tests then start the gateway, point NetCommunication.defaultPort
 * at its TLS port and connect. Since network work runs off the main thread, waitFor polls a
 * condition while draining the main looper, and stop turns off reconnecting before disconnecting
 * and stopping the gateway.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.command.GatewayManager;
import app.device.store.ConnectionState;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.NettyClient;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.PreferenceStore;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.gateway.GatewayStandIn;

/**
 * The gateway link against the gateway stand-in in this JVM: discovery, the TLS connection, login,
 * framing and link loss.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {

    /**
     * Created for every test but started only by tests that need it, with start(0, 0); its ports
     * are then read back through udpPort and tlsPort.
     */
    private GatewayStandIn gateway;
    private Application app;
    private NetCommunication service;
    /**
     * Filled by the receiver registered in startApp as the main looper delivers broadcasts, so it
     * changes only while waitFor or an idle call runs that looper.
     */
    private final List<Intent> tcpEvents = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        gateway = new GatewayStandIn();
        // Discovery broadcasts go to loopback so the in-JVM gateway can answer them.
        UdpDiscovery.broadcastAddress = "127.0.0.1";
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tcpEvents.add(intent);
            }
        }, new IntentFilter(NetCommunication.ACTION_TCP_END) {{
            addAction(NetCommunication.ACTION_TCP_CONNECTION_BREAK);
        }});
        Robolectric.buildActivity(MainActivity.class).setup();
        // The service MainActivity asked to start is built from that same intent and started by
        // hand, since Robolectric does not run started services on its own.
        service = Robolectric.buildService(NetCommunication.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    @After
    public void stop() {
        NettyClient.getInstance().setReconnectEnabled(false);
        NettyClient.getInstance().disconnect2(null);
        gateway.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds and fails the test on timeout; each round idles
        // the main looper so posted callbacks and broadcasts run while other threads do the
        // network work.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Result of the newest connection-end broadcast, or null if none has come yet; break events
     * are skipped, and a missing tcp_result extra reads as false.
     */
    private Boolean lastTcpResult() {
        for (int i = tcpEvents.size() - 1; i >= 0; i--) {
            if (tcpEvents.get(i).getAction().equals(NetCommunication.ACTION_TCP_END)) {
                return tcpEvents.get(i).getBooleanExtra("tcp_result", false);
            }
        }
        return null;
    }

    /** Stores the gateway's address and asks the service to connect, as choosing a gateway does. */
    private void connect() throws Exception {
        PreferenceStore.getInstance().putString(app, PreferenceStore.gatewayIpAddrKey, "127.0.0.1");
        service.getServiceHandler().sendEmptyMessage(18);
        // Returns once any result has been broadcast, successful or not; callers assert which.
        waitFor(() -> lastTcpResult() != null);
    }

    private LoginActivity logIn(int accountRow, String password, boolean noPassword) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.name_edit).performClick();
        ((ListView) login.accountPopup.getContentView()).performItemClick(null, accountRow, accountRow);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_no_password)).setChecked(noPassword);
        // Clearing the recorded requests before the click leaves the login request from this click
        // as the one awaited.
        gateway.received().clear();
        login.findViewById(R.id.post_btn).performClick();
        // Waits up to five seconds for command 101 to reach the gateway; the callers check what
        // happens next.
        assertNotNull(gateway.awaitRequest(101, 5000));
        return login;
    }

    @Test
    public void pickerListsTheAnsweringGatewayAndConnectsToIt() throws Exception {
        // Binding to port 0 and closing at once yields a free port with nothing listening, so the
        // first search gets no answer.
        ServerSocket unused = new ServerSocket(0);
        UdpDiscovery.broadcastPort = unused.getLocalPort();
        unused.close();
        GatewayActivity picker = Robolectric.buildActivity(GatewayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout list = picker.findViewById(R.id.gateway_list);

        // onResume asks for a search after a second; nothing answers, so the list stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time the search dialog is up; it closes once the search ends
        // with nothing found.
        assertTrue(picker.connectingDialog.isShowing());
        waitFor(() -> !picker.connectingDialog.isShowing());
        assertEquals(0, list.getChildCount());

        gateway.start(0, 0);
        UdpDiscovery.broadcastPort = gateway.udpPort();
        // The TLS port is set before the list item is clicked, because connecting reads
        // NetCommunication.defaultPort.
        NetCommunication.defaultPort = gateway.tlsPort();
        picker.findViewById(R.id.search).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Stand-in gateway", ((TextView) list.getChildAt(0).findViewById(R.id.gateway_name)).getText());

        list.getChildAt(0).performClick();
        waitFor(() -> lastTcpResult() != null);
        assertTrue(lastTcpResult());
        assertEquals("127.0.0.1", PreferenceStore.getInstance().getString(app, PreferenceStore.gatewayIpAddrKey, ""));
        // A successful connect saves the address and starts LoginActivity with the gateway name
        // from the discovery reply.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Stand-in gateway", next.getStringExtra("gatewayName"));
    }

    @Test
    public void connectFailsOnAnUntrustedCertificateOrAClosedPort() throws Exception {
        // A keystore from another file makes the gateway present a certificate the client does not
        // accept, so the connect result must be false.
        gateway.useKeyStore(new File(GatewayStandIn.DIR, "other.p12"), "standin");
        gateway.start(0, 0);
        NetCommunication.defaultPort = gateway.tlsPort();
        connect();
        assertFalse(lastTcpResult());

        // stop is reused mid-test to drop the client and the gateway; tcpEvents is cleared so that
        // only the second attempt's result counts.
        stop();
        tcpEvents.clear();
        ServerSocket closed = new ServerSocket(0);
        NetCommunication.defaultPort = closed.getLocalPort();
        closed.close();
        waitFor(() -> !service.isInConnecting());
        connect();
        assertFalse(lastTcpResult());
    }

    @Test
    public void adminLogsInWithItsPasswordAndIsToldOfAWrongOne() throws Exception {
        gateway.start(0, 0);
        NetCommunication.defaultPort = gateway.tlsPort();
        connect();

        LoginActivity login = logIn(0, "wrong", false);
        // The main screen's "connected" toast comes first.
        waitFor(() -> app.getString(R.string.account_or_password_eror).equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves loggingIn false; the good password is then tried on a new
        // LoginActivity.
        assertFalse(login.loggingIn);

        login = logIn(0, "admin1234", false);
        LoginActivity admin = login;
        waitFor(() -> admin.loggingIn);
        // A good admin login sets the static loginState as well as the role and saved password in
        // the ConnectionState singleton.
        assertEquals(LoginActivity.ACCOUNT_OPERATOR, LoginActivity.loginState);
        assertEquals(ConnectionState.ROLE_ADMIN, ConnectionState.getInstance().getLoginRole());
        assertEquals("admin1234", ConnectionState.getInstance().getPassword());
    }

    @Test
    public void operatorLogsInWithoutPasswordWhenTheGatewayAllowsIt() throws Exception {
        gateway.start(0, 0);
        NetCommunication.defaultPort = gateway.tlsPort();
        connect();

        LoginActivity login = logIn(1, "", true);
        // With the no-password box checked, the request carries the literal text "no password" in
        // place of a typed one.
        assertEquals("no password", gateway.awaitRequest(101, 1000).getString("password"));
        waitFor(() -> login.loggingIn);
        assertEquals(ConnectionState.ROLE_OPERATOR, ConnectionState.getInstance().getLoginRole());
        assertTrue(ConnectionState.getInstance().isPasswordLoginDisabled());
        assertEquals(2, ConnectionState.getInstance().getMode());
    }

    @Test
    public void splitJoinedAndNoisyFramesReachTheDispatcherWhole() throws Exception {
        List<String> replies = new ArrayList<>();
        // Registered under the key "test"; the same key is set to null at the end.
        GatewayManager.getInstance().addListener("test", (action, success, msg) -> replies.add(msg));
        // Frames are built with GatewayStandIn.frame, so raw bytes can be fed to onDataReceived
        // without a connection.
        byte[] one = GatewayStandIn.frame(new JSONObject().put("commandid", 102).put("success", 1).put("account", "one").toString());
        byte[] two = GatewayStandIn.frame(new JSONObject().put("commandid", 102).put("success", 1).put("account", "two").toString());
        byte[] ack = {(byte) 0xFE, (byte) 0xFF, 1, 0, (byte) 0xFE};

        // Only the first seven bytes of a frame arrive here, and no reply may be dispatched until
        // the rest comes.
        service.onDataReceived(Unpooled.wrappedBuffer(one, 0, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
        service.onDataReceived(Unpooled.wrappedBuffer(one, 7, one.length - 7));
        // One buffer holds a five-byte sequence followed by two whole frames; only the frames may
        // yield replies.
        service.onDataReceived(Unpooled.wrappedBuffer(ack, two, one));
        // Text that is not a frame comes first and must be skipped, so that the frame after it is
        // still found.
        service.onDataReceived(Unpooled.wrappedBuffer("noise".getBytes(StandardCharsets.UTF_8), two));
        shadowOf(Looper.getMainLooper()).idle();
        // Replies come in byte order: the completed first frame, the two joined frames, then the
        // frame after the noise.
        assertEquals(List.of("one", "two", "one", "two"), replies);
        GatewayManager.getInstance().addListener("test", null);
    }

    @Test
    public void linkLossIsBroadcastAndTheLinkComesBack() throws Exception {
        gateway.start(0, 0);
        NetCommunication.defaultPort = gateway.tlsPort();
        connect();
        assertTrue(lastTcpResult());
        tcpEvents.clear();

        // Closing the gateway's side of the link must first broadcast a break, then reconnect
        // successfully without any new connect request from the test.
        gateway.closeConnections();
        waitFor(() -> !tcpEvents.isEmpty());
        assertEquals(NetCommunication.ACTION_TCP_CONNECTION_BREAK, tcpEvents.get(0).getAction());
        assertFalse(NettyClient.getInstance().isConnected());
        waitFor(() -> Boolean.TRUE.equals(lastTcpResult()));
        assertTrue(NettyClient.getInstance().isConnected());
    }
}
