package app.command;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.NettyClient;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.GatewayStandIn;

/**
 * The command managers against the gateway stand-in: a request goes out through MessageDispatcher
 * and the NetCommunication service to the stand-in, and the test hands the reply to
 * MessageDispatcher.dispatch, as the main screen's handler does with what the gateway sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayCommandTest {
    protected GatewayStandIn gateway;
    protected Application app;
    protected DeviceStore store;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The stand-in's own replies are not handed on; each test dispatches the reply it checks.
        MainActivity.handler = null;
        // Its own replies never reach the app, since the main handler is null; each test
        // dispatches the reply it checks.
        gateway = new GatewayStandIn();
        gateway.start(0, 0);
        // The service connects to whatever port the gateway just opened.
        NetCommunication.defaultPort = gateway.tlsPort();
        PreferenceStore.getInstance().putString(app, PreferenceStore.gatewayIpAddrKey, "127.0.0.1");
        // The loop below waits for this start to connect NettyClient.
        Robolectric.buildService(NetCommunication.class).create().startCommand(0, 1).get()
                .getServiceHandler().sendEmptyMessage(18);
        // Polls every 20 ms and fails after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !NettyClient.getInstance().isConnected(); Thread.sleep(20)) {
            assertTrue("not connected", System.currentTimeMillis() < end);
        }
        store = DeviceStore.getInstance();
        // The maps are cleared after init, so no test sees another test's items.
        store.init();
        store.devicesByKey.clear();
        store.statesByKey.clear();
        store.profilesByKey.clear();
        store.groupsByKey.clear();
        store.controllersByName.clear();
    }

    @After
    public void disconnect() {
        // Reconnecting is turned off first, so the dropped connection is not opened again before
        // the gateway stops.
        NettyClient.getInstance().setReconnectEnabled(false);
        NettyClient.getInstance().disconnect2(null);
        gateway.stop();
    }

    /** The next request with this id that the stand-in received. */
    protected JSONObject request(int commandid) throws InterruptedException {
        // Waits up to 5 s.
        JSONObject request = gateway.awaitRequest(commandid, 5000);
        assertNotNull("no request " + commandid, request);
        // Removing the request lets a later call with the same id wait for a new one.
        gateway.received().remove(request);
        return request;
    }

    /**
     * The idle runs the main-thread work the dispatch posted, before the caller asserts.
     */
    protected void reply(String json) {
        MessageDispatcher.getInstance().dispatch(app, json);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
