package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP backend, which cannot be had here: one JSON server that the app's
 * code spreads over many placeholder hosts (api.example, api.carsite.example,
 * pk-apis.autoinfo.example, api.autoportal.example, ...). The app's HttpLoader rewrites scheme and
 * host of every request to this server when the system property {@code pike.backend} is set, so
 * requests are routed here by path and by the {@code api} and {@code act} parameters alone.
 * <p>
 * It loads its data from seed.json beside it (class path resource {@code /backend/seed.json}, else
 * the file stubs/backend/backend/seed.json) and works on it: paging, filtering, logins with stored
 * passwords, sessions and tokens (code 202 for an unknown or expired session), and stored writes.
 * Image paths in the data ("/img/red.png", "/img/blue-circle.png", "/img/red-640x120.png") are
 * answered as absolute URLs on the host the request was sent to, and served as one-shape PNGs.
 * Every request and check is printed to stdout and kept for tests ({@link #log()}).
 */
public class BackendStandIn {

    /** One request: its path, the query and form parameters merged, and the host it was sent to. */
    public static class Req {
        final String method;
        final String path;
        final String host;
        final Map<String, String> params;
        final Map<String, List<String>> headers;

        Req(String method, String path, String host, Map<String, String> params, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.params = params;
            this.headers = headers;
        }

        /** The parameter, or "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }
    }

    /** Computes the whole answer object ({code, message, data}) of one route. */
    interface Handler {
        JsonObject answer(Req r);
    }

    /** A logged-in session; the app sends its id as session_id or its meldebex_token as Authorization. */
    static class Session {
        final String uid;
        final String id;
        final String accessToken;
        long expires;

        Session(String uid, String id, String accessToken, long expires) {
            this.uid = uid;
            this.id = id;
            this.accessToken = accessToken;
            this.expires = expires;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;
    private static final List<String> LOG = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BackendStandIn current;

    final JsonObject data = loadSeed();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes answered with a PNG instead of JSON (the captcha), by path. */
    private final Map<String, java.util.function.Function<Req, byte[]>> imageRoutes = new HashMap<>();
    /** Files uploaded as multipart parts, served back under /upload/NAME. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Sessions under both their id and their access token. */
    final Map<String, Session> sessions = new HashMap<>();
    /** Long-lived login tokens (for relogin) to uid. */
    final Map<String, String> loginTokens = new HashMap<>();
    /** Codes sent by SMS, by mobile; picture codes, by device id. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> pictureCodes = new HashMap<>();
    final Map<String, String> pushAliases = new HashMap<>();
    private HttpServer server;

    public BackendStandIn() {
        MainTabRoutes.register(this);
        PickRoutes.register(this);
        SeriesRoutes.register(this);
        CompareRoutes.register(this);
        EnquiryRoutes.register(this);
        AccountRoutes.register(this);
        NewsRoutes.register(this);
        CommunityRoutes.register(this);
        SearchRoutes.register(this);
    }

    /** Adds a route; pathAndApi is a path, optionally with "?api=NAME"; act may be null. */
    void route(String pathAndApi, String act, Handler handler) {
        routes.put(pathAndApi + "#" + (act == null ? "" : act), handler);
    }

    /** Adds a route answered with PNG bytes. */
    void imageRoute(String path, java.util.function.Function<Req, byte[]> handler) {
        imageRoutes.put(path, handler);
    }

    /** The handler routed for pathAndApi and act, or null (lets an area's route wrap another's). */
    Handler handler(String pathAndApi, String act) {
        return routes.get(pathAndApi + "#" + (act == null ? "" : act));
    }

    /** Starts listening on 127.0.0.1 at port (0 = a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        current = this;
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getBaseUrl());
    }

    // ---- accessors for tests (they read the last started stand-in) ----

    /** Lines logged so far: one per request ("GET /path act=x -> 200") and per check. */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The last SMS code generated for the mobile, or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return current.smsCodes.get(mobile);
    }

    /** The last picture code generated for the device id, or null. */
    public static synchronized String lastPictureCode(String deviceId) {
        return current.pictureCodes.get(deviceId);
    }

    /** The push registration id bound to the user by act=pushalias, or null. */
    public static synchronized String pushAlias(String uid) {
        return current.pushAliases.get(uid);
    }

    /** A copy of the stored user with this mobile, or null. */
    public static synchronized JsonObject user(String mobile) {
        JsonObject u = current.find("users", "mobile", mobile);
        return u == null ? null : u.deepCopy();
    }

    /** Lets every session expire, so the next request with one is answered 202. */
    public static synchronized void expireSessions() {
        for (Session s : current.sessions.values()) {
            s.expires = 0;
        }
    }

    // ---- helpers for routes ----

    static void log(String line) {
        System.out.println("[backend] " + line);
        synchronized (LOG) {
            LOG.add(line);
        }
    }

    static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", code == 200);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = answer(200, "成功");
        o.add("data", data);
        return o;
    }

    /** The answer for a request without a valid session. */
    static JsonObject expired() {
        return answer(202, "登录已过期，请重新登录");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The stored list of this name (created empty when the seed has none). */
    List<JsonObject> list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    void add(String list, JsonObject item) {
        list(list);
        data.getAsJsonArray(list).add(item);
    }

    /**
     * One page of items (kept in order, newest first): past page 1 a data_last_id names the last
     * item already shown, otherwise page and pagesize (default 10) pick it.
     */
    static <T extends JsonElement> List<T> page(List<T> items, Req r) {
        int size = Math.max(1, r.i("pagesize", 10));
        int page = Math.max(1, r.i("page", 1));
        int from = (page - 1) * size;
        String last = r.p("data_last_id");
        if (page > 1 && !last.isEmpty() && !last.equals("0")) {
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).isJsonObject() && str(items.get(k).getAsJsonObject(), "id").equals(last)) {
                    from = k + 1;
                }
            }
        }
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    static String random(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    /** A new numeric code of this length, stored under key in codes (SMS and picture codes). */
    static String newCode(Map<String, String> codes, String key, int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(RANDOM.nextInt(10));
        }
        codes.put(key, sb.toString());
        log("code for " + key + ": " + sb);
        return sb.toString();
    }

    /** The live session the request carries (session_id, Authorization or meldebex_token), or null. */
    Session session(Req r) {
        String auth = r.header("Authorization").replaceFirst("^Bearer ", "");
        for (String key : new String[]{r.p("session_id"), auth, r.p("meldebex_token")}) {
            Session s = sessions.get(key);
            if (s != null && s.expires > System.currentTimeMillis()) {
                return s;
            }
        }
        return null;
    }

    /** Opens a session for the user and answers the Register shape {data:{token,session_id,...}}. */
    JsonObject login(JsonObject user, String loginToken, boolean first) {
        String uid = str(user, "uid");
        if (loginToken == null) {
            // The app cuts 32 characters off each end of the token to get the uid back.
            loginToken = random(32) + uid + random(32);
            loginTokens.put(loginToken, uid);
        }
        Session s = new Session(uid, random(32), random(40), System.currentTimeMillis() + SESSION_MILLIS);
        sessions.put(s.id, s);
        sessions.put(s.accessToken, s);
        JsonObject d = new JsonObject();
        d.addProperty("isfirstlogin", first);
        d.addProperty("token", loginToken);
        d.addProperty("session_id", s.id);
        d.addProperty("meldebex_token", s.accessToken);
        d.addProperty("username", str(user, "nickname"));
        log("session " + s.id + " for uid " + uid);
        JsonObject o = ok(d);
        o.addProperty("message", "登录成功");
        return o;
    }

    // ---- HTTP ----

    /** Seed files beside this class: the main one, then one per area; their lists are joined. */
    private static final String[] SEEDS = {"seed.json", "seed-pick.json", "seed-series.json", "seed-compare.json",
            "seed-enquiry.json", "seed-account.json", "seed-news.json", "seed-community.json", "seed-search.json"};

    private static JsonObject loadSeed() {
        JsonObject all = new JsonObject();
        for (String name : SEEDS) {
            JsonObject one = loadSeed(name);
            for (Map.Entry<String, JsonElement> e : one.entrySet()) {
                if (all.has(e.getKey()) && all.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                    all.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    all.add(e.getKey(), e.getValue());
                }
            }
        }
        return all;
    }

    private static JsonObject loadSeed(String name) {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/" + name);
             Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                     : Files.newBufferedReader(Paths.get("stubs/backend/backend/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend " + name + " not found", e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] png = png(path.substring(5));
                log(ex.getRequestMethod() + " " + path + " -> " + (png == null ? 404 : 200));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (path.startsWith("/apk/")) {
                // an update package: a few bytes standing for the APK
                byte[] apk = ("APK " + path.substring(5)).getBytes(StandardCharsets.UTF_8);
                log(ex.getRequestMethod() + " " + path + " -> 200");
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                multipart(ex.getRequestBody().readAllBytes(), type.replaceFirst(".*boundary=", ""), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + getPort();
            }
            Req r = new Req(ex.getRequestMethod(), path, host, params, ex.getRequestHeaders());
            if (imageRoutes.containsKey(path) || path.startsWith("/upload/")) {
                byte[] png;
                synchronized (BackendStandIn.class) {
                    png = path.startsWith("/upload/") ? uploads.get(path.substring(8)) : imageRoutes.get(path).apply(r);
                }
                log(ex.getRequestMethod() + " " + path + " -> " + (png == null ? 404 : 200));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            String base = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            if (!r.p("api").isEmpty()) {
                base += "?api=" + r.p("api");
            }
            Handler h = routes.get(base + "#" + r.p("act"));
            if (h == null) {
                h = routes.get(base + "#");
            }
            JsonObject out;
            synchronized (BackendStandIn.class) {
                out = h == null ? answer(404, "no route: " + base + " act=" + r.p("act")) : h.answer(r);
            }
            Map<String, String> shown = new HashMap<>(params);
            shown.remove("password");
            log(r.method + " " + base + " " + shown + " -> " + out.get("code"));
            byte[] body = GSON.toJson(absolute(out, "http://" + host)).getBytes(StandardCharsets.UTF_8);
            send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits a multipart body: text parts go into params; a file part is kept in uploads under a
     * new name, which goes into params under the part's name.
     */
    private void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                String file = random(16) + ".png";
                synchronized (BackendStandIn.class) {
                    uploads.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
                }
                into.put(name.group(1), file);
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A copy of the answer with every "/img/..." (and "/upload/...") path made an absolute URL on origin. */
    private static JsonElement absolute(JsonElement e, String origin) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue(), origin));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, origin));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/upload/")
                    || e.getAsString().startsWith("/apk/"))) {
            return new JsonPrimitive(origin + e.getAsString());
        }
        return e;
    }

    private static final Map<String, Integer> COLOURS = Map.of("red", 0xE53935, "orange", 0xFB8C00,
            "yellow", 0xFDD835, "green", 0x43A047, "teal", 0x00897B, "blue", 0x1E88E5, "purple", 0x8E24AA,
            "pink", 0xD81B60, "brown", 0x6D4C41, "gray", 0x9E9E9E);
    private static final Pattern IMAGE = Pattern.compile("([a-z]+|[0-9a-fA-F]{6})(-circle)?(?:-(\\d{1,4})x(\\d{1,4}))?\\.png");

    /** A PNG for "COLOUR[-circle][-WxH].png": a filled rectangle, or a circle on transparency. */
    static byte[] png(String name) throws IOException {
        Matcher m = IMAGE.matcher(name);
        if (!m.matches() || !(COLOURS.containsKey(m.group(1)) || m.group(1).length() == 6 && m.group(1).matches("[0-9a-fA-F]+"))) {
            return null;
        }
        boolean circle = m.group(2) != null;
        int w = m.group(3) != null ? Integer.parseInt(m.group(3)) : circle ? 120 : 320;
        int h = m.group(4) != null ? Integer.parseInt(m.group(4)) : circle ? 120 : 180;
        Integer rgb = COLOURS.get(m.group(1));
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb != null ? rgb : Integer.parseInt(m.group(1), 16)));
        if (circle) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
