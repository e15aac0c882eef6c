package app.command;

import app.logging.AppLogger;

/**
 * Receives the gateway's open-port reply (0x1020006 {status, openport}); the app sends no request
 * for it, so the reply is only logged.
 */
public class OpenPortRequester extends BaseCommandManager {
    private static OpenPortRequester instance;

    public static synchronized OpenPortRequester getInstance() {
        if (instance == null) {
            instance = new OpenPortRequester();
        }
        return instance;
    }

    private OpenPortRequester() {
        // The reply is logged only once getInstance has run and this handler is registered.
        MessageDispatcher.getInstance().registerHandler(0x1020006, new OpenPortHandler(this));
    }

    void notifyStatus(int status, int openPort) {
        // Status 0 with port 8080 logs "open port status 0, port 8080".
        AppLogger.getInstance().log("open port status " + status + ", port " + openPort);
    }
}
