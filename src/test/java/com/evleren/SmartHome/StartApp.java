package com.evleren.SmartHome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.gateway.GatewayStandIn;

/**
 * The start (README's start command, not part of the test run): starts the gateway stand-in on
 * 127.0.0.1 and points the app at it, launches MainActivity as the system would, starts what the
 * app asks the system to start and runs its loopers while it discovers the gateway, then writes a
 * screenshot of the screen on top to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start(0, 0);
        UdpDiscovery.broadcastAddress = "127.0.0.1";
        UdpDiscovery.broadcastPort = gateway.udpPort();
        NetCommunication.defaultPort = gateway.tlsPort();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance().putString(app, PreferenceStore.gatewayIpAddrKey, "127.0.0.1");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        Activity top = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(NetCommunication.class, service).create().startCommand(0, 1);
            }
            Intent activity = shadowOf(app).getNextStartedActivity();
            if (activity != null) {
                top = Robolectric.buildActivity(Class.forName(activity.getComponent().getClassName())
                        .asSubclass(Activity.class), activity).setup().get();
            }
        }

        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", top.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        gateway.stop();
    }
}
