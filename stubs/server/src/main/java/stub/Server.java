// Stand-in for the app's backend, written for this project: HTTP plumbing, request parsing and routing.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 only. The app builds its URLs as base_host + path, so the server collapses
 * repeated slashes and routes on the part of the path from "/action/" on (or, for the other
 * hosts, on what follows a known prefix such as /api/distribute or /charge).
 */
public class Server {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not the JSON convention: a raw body with its own HTTP code and type. */
    public static class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        public boolean has(String k) {
            return !s(k).isEmpty();
        }

        public double d(String k, double def) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long l(String k, long def) {
            try {
                return (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int i(String k, int def) {
            return (int) l(k, def);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final String[] PREFIXES = {"/api/distribute", "/api/ds", "/api", "/soudian", "/o2o", "/jytools", "/charge"};
    static final Map<String, byte[]> UPLOADS = new java.util.concurrent.ConcurrentHashMap<>();
    static String base;

    public static void on(Handler h, String... paths) {
        for (String p : paths) {
            ROUTES.put(p, h);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String port = System.getProperty("stub.port", System.getenv().getOrDefault("STUB_PORT", "8089"));
        String seed = System.getProperty("stub.seed", System.getenv().getOrDefault("STUB_SEED", "stubs/server/seed.json"));
        base = "http://127.0.0.1:" + port + "/";
        // Image URLs in the seed are written as {base}stub/img/... and point at this server.
        Store store = new Store(readSeed(Path.of(seed)), base);
        new Api(store).register();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port)), 0);
        server.createContext("/", ex -> {
            try {
                serve(ex, store);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, new Raw(500, "application/json;charset=UTF-8",
                        "{\"status\":0,\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8)));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stub server on " + base + " (" + ROUTES.size() + " routes, seed " + seed + ")");
    }

    /**
     * A seed that names another in "_base" is read over that one: each entry of its lists is added
     * to the base's list (in place of the base's entry with the same code), its other values
     * replace the base's.
     */
    static JsonObject readSeed(Path file) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(file).replace("{base}", base)).getAsJsonObject();
        if (!seed.has("_base")) {
            return seed;
        }
        JsonObject out = readSeed(file.resolveSibling(seed.get("_base").getAsString()));
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (out.has(e.getKey()) && out.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                com.google.gson.JsonArray list = out.getAsJsonArray(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (!Store.s(x.getAsJsonObject(), "code").isEmpty()
                                && Store.s(x.getAsJsonObject(), "code").equals(Store.s(list.get(i).getAsJsonObject(), "code"))) {
                            list.remove(i);
                        }
                    }
                    list.add(x);
                }
            } else {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /** "/soudian//action/x?y" and "//action/x" both give "/action/x". */
    static String route(String raw) {
        int q = raw.indexOf('?');
        if (q >= 0) {
            raw = raw.substring(0, q);
        }
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            int slash = raw.indexOf('/', raw.indexOf("//") + 2);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        String p = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
        int a = p.indexOf("/action/");
        if (a >= 0) {
            return p.substring(a);
        }
        for (String pre : PREFIXES) {
            if (p.startsWith(pre + "/")) {
                return p.substring(pre.length());
            }
        }
        return p;
    }

    static void serve(HttpExchange ex, Store store) throws IOException {
        // The request line as sent: URI parsing would take "//action" for a host name.
        String rawUri = ex.getRequestURI().toString();
        Req r = new Req(ex.getRequestMethod(), route(rawUri));
        int q = rawUri.indexOf('?');
        if (q >= 0) {
            parseForm(rawUri.substring(q + 1), r.p);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ct.startsWith("multipart/")) {
            // The header as sent: the boundary's case matters.
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (ct.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    r.p.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        if (r.path.startsWith("/stub/")) {
            send(ex, file(r.path));
            return;
        }
        Handler h = ROUTES.get(r.path);
        Object out;
        if (h == null) {
            out = Api.fail("not served by the stand-in: " + r.path);
        } else {
            try {
                synchronized (store) {
                    out = h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = Api.fail("bad request: " + e.getMessage());
            }
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json;charset=UTF-8",
                GSON.toJson(Store.strip((JsonElement) out)).getBytes(StandardCharsets.UTF_8));
        System.out.println(r.method + " " + r.path + (h == null ? " [UNKNOWN]" : "") + " " + shorten(r.p.toString())
                + " -> " + raw.code + " " + shorten(new String(raw.body, StandardCharsets.UTF_8)));
        send(ex, raw);
    }

    static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated key (the app sends lang twice on some calls) keeps its last non-empty value.
            if (!v.isEmpty() || !into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, data);
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    static String keepUpload(byte[] data) {
        String name = "u" + (UPLOADS.size() + 1) + ".jpg";
        UPLOADS.put(name, data);
        return base + "stub/files/" + name;
    }

    /** /stub/img/RRGGBB.png is a plain square of that colour; /stub/files/NAME an uploaded file. */
    static Raw file(String path) throws IOException {
        if (path.startsWith("/stub/files/") && UPLOADS.containsKey(path.substring(12))) {
            return new Raw(200, "image/jpeg", UPLOADS.get(path.substring(12)));
        }
        if (path.matches("/stub/img/[0-9a-fA-F]{6}\\.png")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(path.substring(10, 16), 16)).getRGB();
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        }
        return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
