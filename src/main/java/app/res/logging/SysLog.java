package app.res.logging;

/**
 * The gateway's system log settings: on or off, level, local storing and the remote store.
 */
public class SysLog {
    private boolean enabled;
    private int level;
    private boolean localStore;
    private RemoteStore rmtStore;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocalStore(boolean localStore) {
        this.localStore = localStore;
    }

    public void setRmtStore(RemoteStore rmtStore) {
        this.rmtStore = rmtStore;
    }
}
