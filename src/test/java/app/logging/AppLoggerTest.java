/*
 * Checks that AppLogger keeps lines logged before and after init() in logText, prefixed with their
 * level letter, and that the file init() opens holds both.
 */
package app.logging;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void keepsTheLogAndWritesItToTheFileInitOpens() throws Exception {
        AppLogger logger = AppLogger.getInstance();
        // Logged before init(), so the file check below needs init() to write earlier lines out
        // too.
        logger.log("before init");
        logger.init();
        logger.logError("after init");

        assertTrue(logger.logText.contains("I before init"));
        assertTrue(logger.logText.contains("E after init"));
        File[] files = new File(AppLogger.logDir).listFiles();
        String written = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(written.contains("before init"));
        assertTrue(written.contains("after init"));
    }
}
