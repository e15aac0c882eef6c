package app.res.logging;

import java.util.List;

/**
 * The gateway's debug log settings: on or off, the remote store and the level of each server
 * (gateway service) that logs.
 */
public class DebugLog {
    private boolean enabled;
    private RemoteStore rmtStore;
    /**
     * Null until set. getServers returns this list itself. SyslogDialog copies the items into its
     * own list, but they are the same objects, so level taps change them.
     */
    private List<LogServerItem> servers;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RemoteStore getRmtStore() {
        return rmtStore;
    }

    public void setRmtStore(RemoteStore rmtStore) {
        this.rmtStore = rmtStore;
    }

    public List<LogServerItem> getServers() {
        return servers;
    }

    public void setServers(List<LogServerItem> servers) {
        this.servers = servers;
    }
}
