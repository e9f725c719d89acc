// Replacement for the app's backend, which cannot be had (see README).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's backend, which cannot be had: a small HTTP server on localhost that
 * keeps its state in memory, seeded from a data file (stubs/server/data.json by default). It
 * answers the app's routes in the envelope the app reads, {"code":1|0, "msg":..., "data":...}.
 *
 * Start: java backend.Server [port] [data file]; or Server.start(port, dataFile) in a test.
 * The app reaches it when the JVM property yixun.baseUrl is http://localhost:PORT.
 */
public class Server {
    static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Routes routes;

    private Server(HttpServer http, Routes routes) {
        this.http = http;
        this.routes = routes;
    }

    /** Starts on the port (0 = a free one) with the state of the data file. */
    public static Server start(int port, String dataFile) throws IOException {
        Routes routes = new Routes(Store.load(Paths.get(dataFile)));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        Server server = new Server(http, routes);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** Replaces the whole state with a fresh load of the data file. */
    public void reset(String dataFile) throws IOException {
        routes.store = Store.load(Paths.get(dataFile));
    }

    public Store store() {
        return routes.store;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            if (request.path.startsWith("/static/") || request.path.startsWith("/uploads/")) {
                byte[] file = routes.file(request.path);
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, request.path.endsWith(".html") ? "text/html" : "image/png");
                return;
            }
            JsonElement body;
            synchronized (routes) {
                body = routes.handle(request);
            }
            if (body == null) {
                send(exchange, 404, json(0, "没有这个接口", null), "application/json");
            } else {
                send(exchange, 200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (Routes.Unauthorized e) {
            send(exchange, 401, json(0, "请登录后操作", null), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, json(0, e.toString(), null), "application/json");
        }
    }

    private static byte[] json(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/data.json";
        Server server = start(port, data);
        System.out.println("Replacement server on " + server.baseUrl() + " with " + data);
    }

    /** One request: its route, query and form fields (url-encoded or multipart) and the caller. */
    static final class Request {
        String method, path, host, ip, token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath();
            r.host = exchange.getRequestHeaders().getFirst("Host");
            r.ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            parseForm(exchange.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            r.token = exchange.getRequestHeaders().getFirst("token");
            if (r.token == null) r.token = r.params.get("token");
            return r;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** Splits a multipart body at its boundary; file parts go to files, the others to params. */
        private static void parseMultipart(byte[] body, String boundary, Request r) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String marker = "--" + boundary;
            for (String part : text.split(java.util.regex.Pattern.quote(marker))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(head, "name");
                if (name == null) continue;
                String fileName = attribute(head, "filename");
                if (fileName != null) {
                    r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key) {
            int at = head.indexOf(key + "=\"");
            if (at < 0) return null;
            int start = at + key.length() + 2;
            return head.substring(start, head.indexOf('"', start));
        }
    }

    static byte[] readStatic(String name) {
        try {
            Path path = Paths.get("stubs/server/static", name);
            return Files.exists(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
