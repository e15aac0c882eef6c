/*
 * A plain holder filled through setters. SyslogDialog reads it to fill its widgets, using the
 * level directly as a spinner position.
 */
package app.res.logging;

/**
 * The gateway's system log settings: on or off, level, local storing and the remote store.
 */
public class SysLog {
    private boolean enabled;
    private int level;
    private boolean localStore;
    /**
     * Not created here, so it stays null until setRmtStore is called.
     */
    private RemoteStore rmtStore;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLocalStore() {
        return localStore;
    }

    public void setLocalStore(boolean localStore) {
        this.localStore = localStore;
    }

    public RemoteStore getRmtStore() {
        return rmtStore;
    }

    public void setRmtStore(RemoteStore rmtStore) {
        this.rmtStore = rmtStore;
    }
}
