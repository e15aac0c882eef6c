package com.evleren.SmartHome.mainClas;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import app.database.ExceptionInfoDao;
import app.database.ItemStore;
import app.database.OccupancySensorDbHelper;
import app.database.OccupancySensorTriggersStore;

import com.evleren.SmartHome.ItemEditTools.DeviceStatisticsChart;
import com.evleren.SmartHome.floormap.FloormapScreen;
import com.evleren.SmartHome.localLan.LanScanner;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.NettyClient;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.localLan.WifiChangeBroadcastReceiver;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.PreferenceStore;

import core.control.app.util.ShareHandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.gateway.GatewayStandIn;

/**
 * The app against the gateway stand-in, in this JVM: start() launches MainActivity as the system
 * does and plays the system's part (starting the services and activities the app asks for);
 * logIn() picks the discovered gateway and logs in as a user does. waitFor() runs the main looper
 * (and the clock) until a condition holds.
 */
public class AppHarness {
    /**
     * Built in the constructor so its ports exist before start(); start(0, 0) binds it to free
     * ports.
     */
    public final GatewayStandIn gateway;
    public final Application app = RuntimeEnvironment.getApplication();
    public MainActivity main;
    /** The activity started last. */
    public Activity top;
    public NetCommunication service;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Indexed by tab number, so positions must match selectTab's 1 home … 12 automation. Slots 0
     * and 8 hold 0 and have no button here.
     */
    private static final int[] TAB_VIEWS = {0, R.id.main_layout, R.id.column_layout, R.id.scene_layout,
            R.id.device_layout, R.id.plan_layout, R.id.statistics_layout, R.id.setting_layout, 0,
            R.id.floormap_layout, R.id.strategy_layout, R.id.gateway_layout, R.id.automation_layout};

    public AppHarness() throws Exception {
        gateway = new GatewayStandIn();
    }

    /** Starts the stand-in on free 127.0.0.1 ports, points the app at it and launches MainActivity. */
    public AppHarness start() throws Exception {
        gateway.start(0, 0);
        // The discovery and connection statics are set before MainActivity is built, so nothing
        // the launch starts uses the default address or ports.
        UdpDiscovery.broadcastAddress = "127.0.0.1";
        UdpDiscovery.broadcastPort = gateway.udpPort();
        NetCommunication.defaultPort = gateway.tlsPort();
        PreferenceStore.getInstance().putString(app, PreferenceStore.gatewayIpAddrKey, "127.0.0.1");
        // The app's state lives in statics: a launch starts from none of an earlier test's, the
        // stores and settings open this test's databases and preferences, and the Wi-Fi receiver
        // registers again with this test's application; no earlier screen's handler is told of files.
        for (Class<?> store : new Class<?>[]{ExceptionInfoDao.class, ItemStore.class, OccupancySensorDbHelper.class,
                OccupancySensorTriggersStore.class, DisplaySettings.class}) {
            // Each listed class must have a static field named "instance", or getDeclaredField
            // throws and start() fails. Nulling it makes the next getInstance() open this test's
            // databases and preferences.
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ShareHandlers.statisticsHandler = null;
        DeviceStatisticsChart.refreshHandler = null;
        FloormapScreen.refreshHandler = null;
        MainActivity.currentTab = MainActivity.NO_TAB;
        LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
        DialogRegistry.dialogs.clear();
        // LanScanner is a singleton that outlives a test's Application. Its receiver is only
        // cleared and started again when none is registered with this application, so it is never
        // registered twice.
        if (shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof WifiChangeBroadcastReceiver)) {
            Field receiver = LanScanner.class.getDeclaredField("receiver");
            receiver.setAccessible(true);
            receiver.set(LanScanner.getInstance(), null);
            LanScanner.getInstance().start();
        }
        // The user has allowed what the app asks for at start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        // setup() runs create, start, resume and visible, as the system would for a launcher tap.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        stack.add(controller);
        main = controller.get();
        top = main;
        // Reset here so the first step() advances the looper only by the time since this launch.
        clock = System.currentTimeMillis();
        // Picks up the services and activities MainActivity asked for while it was being set up.
        runSystem();
        return this;
    }

    /** start(), then picks the gateway and logs in (account row 0 admin, 1 operator). */
    public AppHarness startLoggedIn(int accountRow, String password) throws Exception {
        start();
        logIn(accountRow, password);
        return this;
    }

    public void logIn(int accountRow, String password) throws Exception {
        // The gateway list fills only after discovery answers, so the tap waits for a first row.
        waitFor(() -> top instanceof GatewayActivity
                && ((ViewGroup) top.findViewById(R.id.gateway_list)).getChildCount() > 0);
        ((ViewGroup) top.findViewById(R.id.gateway_list)).getChildAt(0).performClick();
        waitFor(() -> top instanceof LoginActivity);
        LoginActivity login = (LoginActivity) top;
        // The account popup exists only after the name field is tapped.
        login.findViewById(R.id.name_edit).performClick();
        ListView accounts = (ListView) login.accountPopup.getContentView();
        // Position and id are both the account row: 0 is admin, 1 is operator.
        accounts.performItemClick(null, accountRow, accountRow);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_no_password)).setChecked(false);
        login.findViewById(R.id.post_btn).performClick();
        // Login counts as done once the gateway and login screens have finished and runSystem()
        // has popped them.
        waitFor(() -> top == main);
    }

    /**
     * Starts the services and activities the app asked for since the last call, the new activity
     * over the one in front (a single-top one already in front gets the intent), and closes the
     * activities that finished, resuming the one beneath.
     */
    public void runSystem() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Every started service is built as a NetCommunication. Only the last one built is
            // kept in service.
            service = Robolectric.buildService(NetCommunication.class, intent).create().startCommand(0, 1).get();
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped.
            if (intent.getComponent() == null) continue; // the system's own screens are not run
            ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
            // Only the activity in front can receive a single-top intent. Any other match is built
            // as a new instance.
            if (front.get().getComponentName().equals(intent.getComponent()) && singleTop(intent)) {
                front.newIntent(intent);
                continue;
            }
            // The old front is stopped but stays in the stack, so it can be resumed when the new
            // one finishes.
            front.pause().stop();
            try {
                stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Walks from the top down, so removing index i leaves the entries still to visit in place.
        // If the activity resumed below is also finishing, it is the new front on the next pass,
        // so it is paused and stopped before being destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean front = i == stack.size() - 1;
                (front ? controller.pause().stop() : controller).destroy();
                stack.remove(i);
                if (front && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
        // If every activity has finished, the stack is empty and this throws.
        top = stack.get(stack.size() - 1).get();
    }

    private boolean singleTop(Intent intent) {
        try {
            // Single-top comes either from the intent flag or from the manifest's launchMode.
            // NameNotFoundException means the component is not declared.
            return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the loopers and the system's part until done holds, the app's clock keeping pace with
     * the real one (the network is real); fails after 45 s.
     */
    public void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 45000 ms of real time. The failure message lists the commandids received,
        // in order, to show how far the exchange got.
        for (long end = System.currentTimeMillis() + 45000; !step(done); ) {
            if (System.currentTimeMillis() > end) {
                StringBuilder got = new StringBuilder();
                for (JSONObject request : gateway.received()) got.append(' ').append(request.optInt("commandid"));
                throw new AssertionError("timed out; in front: " + top.getClass().getSimpleName() + "; the stand-in got:" + got);
            }
        }
    }

    private long clock = System.currentTimeMillis();

    private boolean step(BooleanSupplier done) throws InterruptedException {
        // The network threads are real. The sleep gives them time to answer between steps.
        Thread.sleep(10);
        runSystem();
        long now = System.currentTimeMillis();
        // Advances the main looper's clock by the real time since the last step, so delayed posts
        // fire on the real schedule. max(0, …) stops a backwards system clock from giving a
        // negative duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        return done.getAsBoolean();
    }

    /** The first request with this commandid the stand-in received, waiting for it. */
    public JSONObject request(int commandid) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        JSONObject[] found = new JSONObject[1];
        // Returns the first match in the order received, not the latest.
        waitFor(() -> (found[0] = find(commandid)) != null);
        return found[0];
    }

    private JSONObject find(int commandid) {
        for (JSONObject req : gateway.received()) {
            if (req.optInt("commandid") == commandid) return req;
        }
        return null;
    }

    /** Runs the app for a while, as after a request or push() whose effect shows nowhere to wait on. */
    public void settle(long millis) throws InterruptedException {
        // With millis of 0 or less no step is run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            step(() -> false);
        }
    }

    /** Taps the tab button of MainActivity's tab number (1 home … 12 automation). */
    public void selectTab(int tab) throws InterruptedException {
        main.findViewById(TAB_VIEWS[tab]).performClick();
        settle(200);
    }

    /**
     * Writes what is on screen (the dialog in front, else the activity in front) to
     * target/screens/name.png; needs @GraphicsMode(NATIVE) to draw real pixels.
     */
    public File screenshot(String name) throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
        // createBitmap rejects a width or height of 0, which a view has before layout. Such a view
        // gives a 1 × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The user switches to another app and back: the screen in front is stopped, then resumed. */
    public void leaveAndReturn() {
        // Only the front activity is cycled; the ones beneath stay stopped.
        stack.get(stack.size() - 1).pause().stop().restart().resume();
    }

    public void stop() {
        // NettyClient is a singleton shared by all tests. It is disconnected with reconnecting off
        // before the gateway stops.
        NettyClient.getInstance().setReconnectEnabled(false);
        NettyClient.getInstance().disconnect2(null);
        gateway.stop();
    }
}
