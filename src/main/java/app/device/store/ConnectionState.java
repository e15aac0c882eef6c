/*
 * Holds the login session in one lazily created singleton and answers every permission question
 * from the stored role alone. canControl is true for admin and operator, and every canEdit check
 * and canShowDetail are true only for admin, so ROLE_NONE or any other value grants nothing. The
 * setters store values as given, with no checks. Nothing here ties the connected flag to the role.
 */
package app.device.store;

/**
 * The login session with the gateway: the role logged in (1 admin, 2 operator, -1 none), its
 * password, whether the operator logs in without a password, and the gateway's mode. The rights
 * follow the role: the admin edits and controls everything, the operator only controls.
 */
public class ConnectionState {

    public static final int ROLE_NONE = -1;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OPERATOR = 2;

    private static ConnectionState instance;

    public static synchronized ConnectionState getInstance() {
        if (instance == null) {
            instance = new ConnectionState();
        }
        return instance;
    }

    /**
     * Starts at ROLE_NONE, so before a login every permission check returns false.
     */
    private int loginRole = ROLE_NONE;
    private String password = "";
    private boolean passwordLoginDisabled;
    /**
     * Stored and returned unchanged; no check in this class reads it.
     */
    private int mode;
    private boolean connected;

    private ConnectionState() {
    }

    public int getLoginRole() {
        return loginRole;
    }

    public void setLoginRole(int loginRole) {
        this.loginRole = loginRole;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPasswordLoginDisabled() {
        return passwordLoginDisabled;
    }

    public void setPasswordLoginDisabled(boolean disabled) {
        this.passwordLoginDisabled = disabled;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * All the edit checks share this test, so changing which role may edit is done here.
     */
    private boolean isAdmin() {
        return loginRole == ROLE_ADMIN;
    }

    /**
     * An operator (2) gets true here but false from every edit check.
     */
    public boolean canControl() {
        return loginRole == ROLE_ADMIN || loginRole == ROLE_OPERATOR;
    }

    public boolean canEdit() {
        return isAdmin();
    }

    public boolean canEditGroup() {
        return isAdmin();
    }

    public boolean canEditSuperGroup() {
        return isAdmin();
    }

    public boolean canEditScene() {
        return isAdmin();
    }

    public boolean canEditDevices() {
        return isAdmin();
    }

    public boolean canEditSchedules() {
        return isAdmin();
    }

    public boolean canEditNetwork() {
        return isAdmin();
    }

    public boolean canShowDetail() {
        return isAdmin();
    }
}
