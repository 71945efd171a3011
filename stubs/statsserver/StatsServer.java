// Stand-in for the stats server (www.stats-service.example:8080) and its switch (203.0.113.8:8848).
// Listens on 127.0.0.1; clients reach it as their HTTP proxy (http.proxyHost / http.proxyPort),
// so requests arrive with absolute URIs and only the path and query matter.
package statsserver;

import com.dy.csjdy.utlis.Des3Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An in-process HTTP server on a loopback address and a random port stands in for the stats
 * service: start must run before port or stop, and each request is answered by the last segment of
 * its path. sign reports the switch that setSwitch sets, and getNewApkInfo hands a known app key a
 * fresh token encrypted with that key. The four counting endpoints take a tk only if it decrypts
 * to an issued token, an ampersand and digits, and then add one to a count per endpoint, app key
 * and imei, which the count methods read back. Any other name gets a 404 with an empty body.
 */
public class StatsServer {
    private final Map<String, String> keys = new HashMap<>(); // appKey -> 3DES key
    private final Set<String> tokens = new HashSet<>(); // "appKey token" issued
    private final Map<String, Integer> counts = new HashMap<>(); // "path appKey imei" -> count
    private volatile boolean on = true;
    private HttpServer server;

    /**
     * Knows these app keys, each "<name>-<3DES key>".
     */
    public StatsServer(String... appKeys) {
        for (String appKey : appKeys) {
            keys.put(appKey, appKey.split("-")[1]);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                Map<String, String> body = form(new String(readAll(exchange.getRequestBody()), "UTF-8"));
                String reply = answer(path.substring(path.lastIndexOf('/') + 1), query, body);
                byte[] bytes = reply == null ? new byte[0] : reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the remote switch that /sign reports. */
    public void setSwitch(boolean on) {
        this.on = on;
    }

    /** How often path (e.g. "doAddNewOpen") was counted for this app key and device. */
    public synchronized int count(String path, String appKey, String imei) {
        Integer n = counts.get(path + " " + appKey + " " + imei);
        return n == null ? 0 : n;
    }

    /** How often path was counted for this device, over all known app keys. */
    public synchronized int count(String path, String imei) {
        int n = 0;
        for (String appKey : keys.keySet()) {
            n += count(path, appKey, imei);
        }
        return n;
    }

    private synchronized String answer(String name, Map<String, String> query, Map<String, String> body) {
        String appKey = query.get("appKey");
        String key = keys.get(appKey);
        if (name.equals("sign")) {
            return "{\"is\":" + on + "}";
        } else if (name.equals("getNewApkInfo")) {
            if (key == null) {
                return "{\"success\":false}";
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(appKey + " " + token);
            return Des3Util.encryptToHex(key, "{\"data\":{\"token\":\"" + token + "\"}}");
        } else if (name.equals("checkIWatchedReward")) {
            boolean watched = count("increRewardAdsShow", appKey, query.get("imei")) > 0;
            return "{\"data\":{\"ihasWatchedReward\":" + watched + "}}";
        } else if (name.equals("doAddNewOpen") || name.equals("doAddNewSpreadShow")
                || name.equals("doAddSpreadClickCount") || name.equals("increRewardAdsShow")) {
            String imei = name.equals("doAddNewOpen") ? body.get("imei") : query.get("imei");
            if (key == null || body.get("tk") == null || !validTk(appKey, key, body.get("tk"))) {
                return "{\"success\":false}";
            }
            String id = name + " " + appKey + " " + imei;
            int n = count(name, appKey, imei) + 1;
            counts.put(id, n);
            return "{\"success\":true,\"count\":" + n + "}";
        }
        return null;
    }

    /** The tk must decrypt to "<issued token>&<time millis>". */
    private boolean validTk(String appKey, String key, String tk) {
        String plain = Des3Util.decryptFromHex(key, tk);
        int amp = plain.lastIndexOf('&');
        return amp > 0 && tokens.contains(appKey + " " + plain.substring(0, amp))
                && plain.substring(amp + 1).matches("\\d+");
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
