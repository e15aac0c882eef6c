package standin.gateway;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Zigbee lighting gateway, a device that is not rebuilt. Started in the tests' JVM,
 * on 127.0.0.1 only: it answers UdpDiscovery's frames, serves the app's FE FF framed JSON over TLS
 * with the self-signed key whose certificate ships as res/raw/certsrv, answers each request from
 * GatewayTable, and opens a plain TCP port per file download.
 */
public class GatewayStandIn {

    /** Where the seed, the key stores and the files it serves live (relative to the project root). */
    public static final File DIR = new File("stubs/standin/gateway");
    private static final byte[] DISCOVERY_BODY = "EVLEREN".getBytes(StandardCharsets.UTF_8);

    private GatewayTable table;
    private File keyStore = new File(DIR, "gateway.p12");
    private String storePassword = "standin";
    private DatagramSocket udp;
    private ServerSocket tls;
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final List<Socket> links = new CopyOnWriteArrayList<>();
    private final List<Closeable> filePorts = new CopyOnWriteArrayList<>();

    /** Seeded from stubs/standin/gateway/seed.json. */
    public GatewayStandIn() throws IOException, JSONException {
        seed(new JSONObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8)));
    }

    /** Replaces the tables and accounts with those of seed (the format of seed.json). */
    public void seed(JSONObject seed) throws JSONException {
        table = new GatewayTable(seed);
    }

    public GatewayTable table() {
        return table;
    }

    /** Serves TLS with another PKCS12 key store (other.p12 holds a key the app does not trust). */
    public void useKeyStore(File p12, String password) {
        keyStore = p12;
        storePassword = password;
    }

    /** Listens on 127.0.0.1; a port of 0 takes any free one (see udpPort and tlsPort). */
    public void start(int udpPort, int tlsPort) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, storePassword.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storePassword.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        tls = ssl.getServerSocketFactory().createServerSocket(tlsPort, 50, InetAddress.getLoopbackAddress());
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), udpPort));
        thread("gateway-udp", this::answerDiscovery);
        thread("gateway-tls", this::acceptLinks);
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int tlsPort() {
        return tls.getLocalPort();
    }

    /** Every request received, in order (a live list: a test may clear it). */
    public List<JSONObject> received() {
        return received;
    }

    /** The first received request with this commandid, waiting up to timeoutMs; null if none came. */
    public JSONObject awaitRequest(int commandid, long timeoutMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (JSONObject req : received) {
                if (req.optInt("commandid") == commandid) return req;
            }
        }
        return null;
    }

    /** Sends an unsolicited notice (e.g. {commandid 32773, devkeyid, nwkaddr, state}) on every open link. */
    public void push(JSONObject notice) {
        sendRaw(frame(notice.toString()));
    }

    /** Writes bytes as they are on every open link (for split, joined or noisy frames). */
    public void sendRaw(byte[] bytes) {
        for (Socket link : links) write(link, bytes);
    }

    /** Requests with these command ids get their ack but no reply, as ones the gateway lost (a test's to set). */
    public final Set<Integer> unanswered = ConcurrentHashMap.newKeySet();

    /** Closes every open link, as a gateway that drops off the network does. */
    public void closeConnections() {
        for (Socket link : links) close(link);
    }

    public void stop() {
        close(udp);
        close(tls);
        closeConnections();
        for (Closeable c : filePorts) close(c);
    }

    /** FE FF, the payload length in 2 bytes little-endian, the UTF-8 payload. */
    public static byte[] frame(String json) {
        byte[] payload = json.replace("\\/", "/").getBytes(StandardCharsets.UTF_8);
        return frame(payload);
    }

    private static byte[] frame(byte[] payload) {
        return ByteBuffer.allocate(4 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0xFE).put((byte) 0xFF).putShort((short) payload.length).put(payload).array();
    }

    /**
     * FF 55 FF 55, the body length in 4 bytes little-endian, the body, then the sum of the length and
     * body bytes (as signed bytes) little-endian in trailer bytes: 2 in the app's request, 4 in the
     * reply UdpDiscovery parses.
     */
    static byte[] discoveryFrame(byte[] body, int trailer) {
        ByteBuffer b = ByteBuffer.allocate(8 + body.length + trailer).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{(byte) 0xFF, 0x55, (byte) 0xFF, 0x55}).putInt(body.length).put(body);
        int sum = 0;
        for (int i = 4; i < 8 + body.length; i++) sum += b.get(i);
        return (trailer == 4 ? b.putInt(sum) : b.putShort((short) sum)).array();
    }

    private void answerDiscovery() {
        byte[] expected = discoveryFrame(DISCOVERY_BODY, 2);
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                udp.receive(p);
                if (!Arrays.equals(Arrays.copyOf(p.getData(), p.getLength()), expected)) continue;
                byte[] reply = discoveryFrame(table.gateway.toString().getBytes(StandardCharsets.UTF_8), 4);
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private void acceptLinks() {
        try {
            while (true) {
                Socket link = tls.accept();
                links.add(link);
                thread("gateway-link", () -> serve(link));
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    /** Reads the app's frames; answers each request with an ack frame (payload FE), then its messages. */
    private void serve(Socket link) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(link.getInputStream()))) {
            while (true) {
                if (in.readUnsignedByte() != 0xFE || in.readUnsignedByte() != 0xFF) continue;
                byte[] payload = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
                in.readFully(payload);
                if (payload.length == 1 && payload[0] == (byte) 0xFE) continue;
                try {
                    JSONObject req = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                    received.add(req);
                    write(link, frame(new byte[]{(byte) 0xFE}));
                    if (unanswered.contains(req.optInt("commandid"))) continue;
                    for (JSONObject m : table.answer(req, this)) write(link, frame(m.toString()));
                } catch (JSONException bad) {
                    // not a JSON request: left unanswered
                }
            }
        } catch (IOException closed) {
            // link closed
        } finally {
            links.remove(link);
            close(link);
        }
    }

    /** Opens a plain TCP port on 127.0.0.1 that sends bytes to the first client, then closes. */
    int openFilePort(byte[] bytes) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        filePorts.add(server);
        thread("gateway-file", () -> {
            try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
                out.write(bytes);
            } catch (IOException ignored) {
                // stopped before a client came
            } finally {
                close(server);
                filePorts.remove(server);
            }
        });
        return server.getLocalPort();
    }

    private static void write(Socket link, byte[] bytes) {
        synchronized (link) {
            try {
                link.getOutputStream().write(bytes);
                link.getOutputStream().flush();
            } catch (IOException closed) {
                close(link);
            }
        }
    }

    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
