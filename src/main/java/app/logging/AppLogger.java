package app.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log. Every line is kept in logText, which LogOutputDialog shows, and once init has
 * run it is also appended to the log file under external storage.
 */
public class AppLogger {

    private static AppLogger instance;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static final String logDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/App logs/";

    /**
     * All lines logged since the app started, oldest first.
     */
    public String logText = "";
    private File logFile;

    private AppLogger() {
    }

    /**
     * Opens the day's log file (needs the storage permission) and writes the lines logged so far
     * into it; later lines are appended as they come.
     */
    public synchronized void init() {
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(dir, day + ".txt");
        // A second call on the same day keeps the open file and writes nothing. On a later day it
        // moves to that day's file and writes every line so far into it as well.
        if (file.equals(logFile)) {
            return;
        }
        logFile = file;
        // The file is appended to, so after a restart on the same day the earlier run's lines stay
        // above the new ones.
        write(logText);
    }

    public void log(String msg) {
        add("I", msg);
    }

    public void logError(String msg) {
        // Only errors also go to logcat; info lines go only to logText and the file.
        Log.e("AppLogger", msg);
        add("E", msg);
    }

    /**
     * Synchronized with init, so a line logged while the file is being opened is neither lost nor
     * written twice.
     */
    private synchronized void add(String level, String msg) {
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " " + msg + "\n";
        logText += line;
        if (logFile != null) {
            write(line);
        }
    }

    private void write(String text) {
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(text);
        } catch (IOException e) {
            // A failed write is only logged; the line stays in logText.
            Log.e("AppLogger", "cannot write " + logFile, e);
        }
    }
}
