package app.res;

/**
 * App-wide switches.
 */
public class AppConfig {

    /**
     * When on, reply parse errors and query results are also shown in a message dialog. Off in
     * normal use.
     */
    public static boolean debugEnabled = false;
}
