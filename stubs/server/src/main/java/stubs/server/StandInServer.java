/*
 * Stands in for the app's backend with one JDK HTTP server. Each request is matched against the
 * routes that the two API classes register, and its handler runs under the store's lock. The
 * result or business error is wrapped in the envelope of the route's API. Paths under /files/ and
 * /news/ skip the routes and are answered directly.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubs.server.Store.m;

/**
 * Backend stand-in for the app's two HTTP APIs: the core API (NetApiRetrofit, envelope
 * {rspcode, message, result}) and the mall API (MallNetApiRetrofit, envelope {code, msg, data,
 * total}). A small working replacement written from the app's callers, not the maker's server:
 * the JDK's HTTP server and Gson, all state in memory, the catalogue seeded from seed.json.
 * It is a sign-in stand-in (the SMS code it "sends" is only printed to its log) and a billing
 * stand-in (payment requests always answer that the order stays unpaid). Files live under
 * /files/: seed pictures (solid-colour PNGs) and videos (header-only MP4s) that it generates,
 * and uploads that it stores.
 *
 * Start: {@code java -cp <classes>:gson-2.8.6.jar stubs.server.StandInServer 8080}, then run the
 * app with the system property {@code brimelin.api.url=http://127.0.0.1:8080}. In tests:
 * {@code new StandInServer().start(0)} returns the bound port; {@code stop()} ends it.
 */
public final class StandInServer {

    /** A business answer other than success: HTTP 200 with this code and message. */
    static final class Biz extends RuntimeException {
        final int code;

        Biz(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A mall list answer whose envelope also carries the full row count. */
    static final class Paged {
        final Object data;
        final int total;

        Paged(Object data, int total) {
            this.data = data;
            this.total = total;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean mall;
        final Handler handler;

        Route(String method, String path, boolean mall, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]*)"));
            this.mall = mall;
            this.handler = handler;
        }
    }

    /** One request: path variables, query and form parameters, headers, body. */
    static final class Req {
        final String method, path;
        final Headers headers;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        final Store store;

        Req(HttpExchange ex, byte[] body, Store store) {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.headers = ex.getRequestHeaders();
            this.body = body;
            this.store = store;
            parseForm(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(k, v);
            }
        }

        /** A parameter, or null when it is absent or empty. */
        String s(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String needS(String name) {
            String v = s(name);
            if (v == null) {
                throw new Biz(400, "缺少参数 " + name);
            }
            return v;
        }

        Integer i(String name) {
            String v = s(name);
            try {
                return v == null ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Biz(400, "参数 " + name + " 不是整数");
            }
        }

        int need(String name) {
            needS(name);
            return i(name);
        }

        String varS(int n) {
            return vars.get(n);
        }

        int var(int n) {
            try {
                return Integer.parseInt(vars.get(n));
            } catch (NumberFormatException e) {
                throw new Biz(400, "路径参数不是整数");
            }
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Biz(400, "请求体不是 JSON 对象");
            }
        }

        String sessionId() {
            String sid = headers.getFirst("sessionId");
            return sid != null && !sid.isEmpty() ? sid : s("sessionId");
        }

        /** The signed-in user from the sessionId header (or parameter); 40101 when required and absent. */
        Store.User user(boolean required) {
            String sid = sessionId();
            Store.User u = sid == null ? null : store.sessions.get(sid);
            if (u == null && required) {
                throw new Biz(40101, "请先登录");
            }
            return u;
        }

        /** The parts of a multipart/form-data body, by name: {filename, bytes}. */
        Map<String, Object[]> parts() {
            String type = headers.getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                throw new Biz(400, "需要 multipart/form-data");
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            Map<String, Object[]> parts = new HashMap<>();
            int at = all.indexOf(boundary);
            while (at >= 0) {
                int start = at + boundary.length();
                int next = all.indexOf(boundary, start);
                if (next < 0 || all.startsWith("--", start)) {
                    break;
                }
                int headEnd = all.indexOf("\r\n\r\n", start);
                String head = all.substring(start, headEnd);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] data = all.substring(headEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (name.find()) {
                    parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, data});
                }
                at = next;
            }
            return parts;
        }
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final PrintStream log;
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() {
        this(System.out);
    }

    public StandInServer(PrintStream log) {
        this.log = log;
        this.store = Store.load();
        CoreApi.register(this);
        MallApi.register(this);
    }

    void core(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    void mall(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    void log(String line) {
        log.println("[stand-in] " + line);
    }

    /** Binds to the loopback address; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        int bound = http.getAddress().getPort();
        log("listening on http://127.0.0.1:" + bound);
        return bound;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The last sign-in code printed to the log for this phone number, or null. */
    public String sentCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] run the app with -Dbrimelin.api.url=http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                files(ex, path, body);
                return;
            }
            if (path.startsWith("/news/")) {
                newsPage(ex, path.substring(6));
                return;
            }
            for (Route rt : routes) {
                Matcher mt = rt.pattern.matcher(path);
                if (!rt.method.equals(ex.getRequestMethod()) || !mt.matches()) {
                    continue;
                }
                Map<String, Object> envelope;
                // Every routed handler runs under the store's lock, so API calls are answered one
                // at a time, however many pool threads are taking connections.
                synchronized (store) {
                    Req r = new Req(ex, body, store);
                    for (int g = 1; g <= mt.groupCount(); g++) {
                        r.vars.add(mt.group(g));
                    }
                    try {
                        envelope = ok(rt, rt.handler.handle(r));
                    } catch (Biz b) {
                        envelope = rt.mall ? m("code", b.code, "msg", b.getMessage())
                                : m("rspcode", b.code, "message", b.getMessage());
                    }
                }
                JsonElement tree = gson.toJsonTree(envelope);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(tree, base)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "application/json; charset=utf-8", "{\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8", "{\"message\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> ok(Route rt, Object result) {
        if (!rt.mall) {
            return m("rspcode", 0, "message", "ok", "result", result);
        }
        Map<String, Object> env = m("code", 200, "msg", "操作成功");
        if (result instanceof Paged) {
            env.put("data", ((Paged) result).data);
            env.put("total", ((Paged) result).total);
        } else {
            env.put("data", result);
        }
        return env;
    }

    /**
     * Turns the stand-in's own paths ("/files/...", "/news/...", also comma-joined lists of them)
     * into addresses on its base URL.
     */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                o.add(k, absolute(o.get(k), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/news/")) {
                return new JsonPrimitive(base + s.replace(",/", "," + base + "/"));
            }
        }
        return e;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** GET serves a stored upload or a generated seed file; PUT stores bytes at an upload URL. */
    private void files(HttpExchange ex, String path, byte[] body) throws IOException {
        byte[] bytes;
        synchronized (store) {
            if ("PUT".equals(ex.getRequestMethod())) {
                String query = ex.getRequestURI().getQuery();
                String token = store.uploadTokens.get(path);
                if (token == null || query == null || !query.contains("token=" + token)) {
                    send(ex, 403, "application/json", "{\"message\":\"upload URL not valid\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                store.uploadTokens.remove(path);
                store.files.put(path, body);
                log("stored " + body.length + " bytes at " + path);
                send(ex, 200, "application/json", "{\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            bytes = store.files.get(path);
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (bytes == null && path.startsWith("/files/seed/")) {
            bytes = ext.equals("png") ? png(path) : ext.equals("mp4") ? mp4(path) : null;
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private void newsPage(HttpExchange ex, String id) throws IOException {
        JsonObject item = null;
        synchronized (store) {
            for (List<JsonObject> list : store.news.values()) {
                for (JsonObject o : list) {
                    if (o.get("contentId").getAsString().equals(id)) {
                        item = o;
                    }
                }
            }
        }
        if (item == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + item.get("title").getAsString()
                + "</h1><p>" + item.get("publishTime").getAsString() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A 400x300 PNG of one colour taken from the path's hash. */
    static byte[] png(String path) throws IOException {
        int w = 400, h = 300, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + w * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An MP4 file header (ftyp and a movie header of 60 s) without media samples. */
    static byte[] mp4(String path) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(60000).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0)
                .putInt(0x40000000).put(new byte[24]).putInt(1);
        ByteBuffer file = ByteBuffer.allocate(24 + 8 + 108);
        file.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII)).put(mvhd.array());
        return file.array();
    }
}
