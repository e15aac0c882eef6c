package com.evleren.SmartHome;

import com.evleren.SmartHome.mainClas.AppHarness;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README's start command, not part of the test run): starts the gateway stand-in on
 * 127.0.0.1 and points the app at it, launches MainActivity as the system would, starts what the
 * app asks the system to start and runs its loopers while it discovers the gateway; then picks the
 * gateway and logs in as the stand-in's administrator, as a user does, and writes a screenshot of
 * the main screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Picks the first gateway found, index 0, and logs in with the administrator's password,
        // as the user would on the login screen.
        AppHarness harness = new AppHarness().startLoggedIn(0, "admin1234");
        // Runs the loopers for 3 s so the main screen shows what the gateway answered before it is
        // captured.
        harness.settle(3000);

        File file = harness.screenshot("MainActivity");
        System.out.println("screenshot: " + file.getAbsolutePath());
        harness.stop();
    }
}
