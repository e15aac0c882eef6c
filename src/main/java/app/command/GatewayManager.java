package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in to the gateway as admin or operator (request 101, reply 102). Action 0 logs in with a
 * password; action 2 logs the operator in without one, sending the literal "no password". The
 * reply fills ConnectionState and is passed to the keyed listeners with its action.
 */
public class GatewayManager extends BaseCommandManager {

    public interface ResultListener {
        void onResult(int action, boolean success, String msg);
    }

    private static GatewayManager instance;

    public static synchronized GatewayManager getInstance() {
        if (instance == null) {
            instance = new GatewayManager();
        }
        return instance;
    }

    private Map<String, GatewayManager.ResultListener> listeners = new HashMap<>();
    /**
     * The password of the last login sent; ConnectionState keeps it once the login succeeds.
     */
    String loginPassword = "";

    private GatewayManager() {
        // Registered in the private constructor, so reply 102 is handled only after getInstance
        // has run once.
        MessageDispatcher.getInstance().registerHandler(102, new LoginResponseHandler(this));
    }

    public void login(String account, String password) {
        sendLogin(0, account, password);
    }

    public void loginWithoutPassword(String account, String password) {
        sendLogin(2, account, password);
    }

    private void sendLogin(int action, String account, String password) {
        // Set before sending, so if a second login goes out before the first reply, that reply
        // sees the second password.
        loginPassword = password;
        params.clear();
        params.put("commandid", 101);
        // Action 0 or 2 comes from login or loginWithoutPassword. The password argument is sent
        // exactly as given in both.
        params.put("action", action);
        params.put("account", account);
        params.put("password", password);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A listener added with an existing key replaces the earlier one.
     */
    public void addListener(String key, GatewayManager.ResultListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners are skipped, and the HashMap order decides which listener hears first.
     */
    final void notifyListeners(int action, boolean success, String msg) {
        for (Map.Entry<String, GatewayManager.ResultListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(action, success, msg);
            }
        }
    }
}
