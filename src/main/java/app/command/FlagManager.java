/*
 * Singleton holding one public mutable flag, enabled, which is false until a caller sets it; it
 * sends no commands.
 */
package app.command;

public class FlagManager extends BaseCommandManager {
    private static FlagManager instance = null;

    public boolean enabled = false;

    private FlagManager() {
    }

    public static synchronized FlagManager getInstance() {
        if (instance == null) {
            instance = new FlagManager();
        }
        return instance;
    }
}
