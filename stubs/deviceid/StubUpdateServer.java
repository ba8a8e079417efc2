// Stand-in for the store's update-check server that StubUpdateChecker queries: a tiny HTTP server
// on this machine (point the app at it with SemSystemProperties.set(StubUpdateServer.URL_KEY, url())).
// It answers from its own catalogue of app versions: the newest version known for the query's
// appId, resultCode 2 when that is above the query's versionCode, 1 when it is not; an unknown app
// gets resultCode 0 and no version, which the app reads as a failed check.
package deviceid;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class StubUpdateServer {
    public static final String URL_KEY = "vset.stub_update_url";
    /** appId → (versionCode → versionName). */
    public final Map<String, TreeMap<Long, String>> catalogue = new HashMap<>();
    private final ServerSocket socket;

    public StubUpdateServer() throws java.io.IOException {
        socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "StubUpdateServer");
        thread.setDaemon(true);
        thread.start();
    }

    public StubUpdateServer add(String appId, long versionCode, String versionName) {
        catalogue.computeIfAbsent(appId, k -> new TreeMap<>()).put(versionCode, versionName);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/stub/stubUpdateCheck.as";
    }

    public void close() throws java.io.IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String request = in.readLine();
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // headers are not needed
                }
                byte[] body = answer(request == null ? "" : request.split(" ")[1]).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                // a closed socket ends the loop; a bad request is dropped
            }
        }
    }

    private String answer(String path) throws Exception {
        Map<String, String> query = new HashMap<>();
        int q = path.indexOf('?');
        for (String pair : q < 0 ? new String[0] : path.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String appId = query.getOrDefault("appId", "");
        TreeMap<Long, String> versions = catalogue.get(appId);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>")
                .append(appId).append("</appId>");
        if (versions == null || versions.isEmpty()) {
            return xml.append("<resultCode>0</resultCode><resultMsg>app not found</resultMsg></result>").toString();
        }
        long asked;
        try {
            asked = Long.parseLong(query.getOrDefault("versionCode", "-1"));
        } catch (NumberFormatException e) {
            asked = -1;
        }
        Map.Entry<Long, String> latest = versions.lastEntry();
        boolean newer = latest.getKey() > asked;
        return xml.append("<resultCode>").append(newer ? 2 : 1).append("</resultCode><resultMsg>")
                .append(newer ? "update available" : "no update").append("</resultMsg><versionCode>")
                .append(latest.getKey()).append("</versionCode><versionName>").append(latest.getValue())
                .append("</versionName><productId>").append(appId.hashCode() & 0x7fffffff)
                .append("</productId><productName>").append(appId).append("</productName></result>").toString();
    }
}
