package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad server (an ad service, not rebuilt here): a small HTTP server on 127.0.0.1
 * that answers every request with the reply set for its path (default: HTTP 200 with one ad for
 * an ad request, no switches for the config request, else {"status":200,"message":"ok"}, the
 * envelope the SDK reads; see defaultReply), records each request as one line
 * "METHOD path?query sign ok|sign bad body" (also printed with the prefix "[ad-server]"), and
 * checks the request's "sign" param as the server side would: HmacSHA256 over the upper-case
 * method, keyed by the app's token, in lower-case hex.
 */
public final class AdServerStandIn {
    private static final String DEFAULT_REPLY = "{\"status\":200,\"message\":\"ok\"}";

    private final HttpServer server;
    private final String token;
    private final Map<String, Object[]> answers = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final AtomicLong nextCreativeId = new AtomicLong(1000);

    private AdServerStandIn(HttpServer server, String token) {
        this.server = server;
        this.token = token;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port). */
    public static AdServerStandIn start(int port, String token) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AdServerStandIn standIn = new AdServerStandIn(server, token);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Replies to requests whose path ends with path; a later call for the same path replaces it. */
    public synchronized void answer(String path, int httpStatus, String body) {
        answers.put(path, new Object[]{httpStatus, body});
    }

    /** The requests so far, one line each, oldest first. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The sign the server expects for a request of this method. */
    public static String sign(String token, String method) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] bytes = mac.doFinal(method.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody()).replace('\n', ' ');
        String signed = param(query, "sign");
        String check;
        try {
            check = signed == null ? "" : sign(token, method).equals(signed) ? " sign ok" : " sign bad";
        } catch (Exception e) {
            check = " sign bad";
        }
        String line = method + " " + path + (query == null ? "" : "?" + query)
                + check + (body.isEmpty() ? "" : " " + body);
        int status = 200;
        String reply = defaultReply(path, body);
        synchronized (this) {
            received.add(line);
            for (Map.Entry<String, Object[]> entry : answers.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    status = (Integer) entry.getValue()[0];
                    reply = (String) entry.getValue()[1];
                }
            }
        }
        System.out.println("[ad-server] " + line);
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                path.startsWith("/video/") ? "video/mp4" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer when none is set for the path. The ad path gets one ad made for the request: a
     * reward ad, or an interstitial when the body's adType is KN_INTERSTITIAL, whose riaid is a node
     * tree of one text node "AD" (root field 7 carries the page name the SDK matches) whose click fires
     * trigger 1 of the root's trigger table (field 11): while the variable "landed" is not "1" (operator
     * 3, not all), it reports a conversion to the landing url /landing/ and the creative id; a new creative id;
     * tracking URLs for bid win/lose (1301/1302), play complete (23) and reward (400) pointing back
     * here; its video under /video/. The config path gets no switches; /video/ a placeholder clip
     * (an MP4 header only); any other path the plain envelope.
     */
    private String defaultReply(String path, String body) {
        if (path.startsWith("/video/")) {
            return "\u0000\u0000\u0000\u0018ftypisom\u0000\u0000\u0002\u0000isommp42";
        }
        if (path.endsWith("/sdk/config")) {
            return "{\"status\":200,\"message\":\"ok\",\"data\":[]}";
        }
        if (!path.endsWith("/sdk/getSdkAd")) {
            return DEFAULT_REPLY;
        }
        String base = "http://127.0.0.1:" + port();
        long creativeId = nextCreativeId.incrementAndGet();
        String name = body.contains("\"adType\":\"KN_INTERSTITIAL\"") ? "alliance_interstitial" : "alliance_reward";
        StringBuilder tracks = new StringBuilder();
        for (int action : new int[]{1301, 1302, 23, 400}) {
            tracks.append(tracks.length() == 0 ? "" : ",").append("{\"actionType\":").append(action)
                    .append(",\"adTrackUrl\":[{\"url\":\"").append(base).append("/track?action=").append(action)
                    .append("&creativeId=").append(creativeId).append("&playTime=__PLAY_TIME__\"}]}");
        }
        return "{\"status\":200,\"message\":\"ok\",\"data\":{\"adInfoList\":[{\"creativeId\":" + creativeId
                + ",\"price\":\"1.5\",\"adTrackInfo\":[" + tracks + "],\"knPackInfo\":{\"riaidBase64Str\":\""
                + Base64.getEncoder().encodeToString(pb(1, 4, 5, pb(3, "#FF3A4A7A", 24, pb(6, "#FFFFFF", 11, "AD")), 7, name,
                        9, pb(1, pb(1, 1)), 11, pb(2, 1, 4, pb(1, 3, 2, pb(1, pb(1, "landed", 2, "1")),
                                3, pb(8, pb(1, base + "/landing/" + creativeId))))))
                + "\",\"videoInfo\":{\"width\":720,\"height\":1280,\"cdn\":{\"url\":\"" + base + "/video/"
                + creativeId + ".mp4\"}}}}]}}";
    }

    /** A protobuf message from (field number, value) pairs: Integer varint, String/byte[] bytes. */
    private static byte[] pb(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : value instanceof byte[] ? (byte[]) value : null;
            varint(out, (Integer) fields[i] << 3 | (bytes == null ? 0 : 2));
            varint(out, bytes == null ? (Integer) value : bytes.length);
            out.writeBytes(bytes == null ? new byte[0] : bytes);
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            out.write(value & 0x7F | 0x80);
        }
        out.write(value);
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
