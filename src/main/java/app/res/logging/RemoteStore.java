package app.res.logging;

/**
 * Where the gateway sends its log: whether remote storing is on, the server address, protocol and
 * port.
 */
public class RemoteStore {
    private boolean enabled;
    /**
     * Address and protocol are null until set; SyslogDialog sets them trimmed.
     */
    private String address;
    private String proto;
    /**
     * 0 until set; SyslogDialog sends 0 for a port field that is not a number.
     */
    private int port;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProto() {
        return proto;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
