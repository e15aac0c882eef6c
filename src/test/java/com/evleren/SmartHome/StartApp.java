package com.evleren.SmartHome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evleren.SmartHome.mainClas.AppHarness;

import java.io.File;
import java.io.FileOutputStream;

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
        AppHarness harness = new AppHarness().startLoggedIn(0, "admin1234");
        harness.settle(3000);

        View screen = harness.main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", "MainActivity.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        harness.stop();
    }
}
