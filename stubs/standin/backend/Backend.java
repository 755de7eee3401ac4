// Stand-in for the app's remote services: the main API (/api.1), the mobile-app API, video calls,
// experiment data, the chat bot, the SSO token endpoint, Jate, Revizely, tracking, logs and the
// live-event feed the Lightstreamer client stand-in reads. One HTTP server on 127.0.0.1; state in
// memory (Store), seeded from stubs/backend-seed.json. Calls nothing outside this machine.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    public static final int DEFAULT_PORT = 8765;
    static final String SEED_FILE = "stubs/backend-seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    final Store store;
    final LiveEvents live;
    private final List<Area> areas = new ArrayList<>();

    /** One part of the backend: answers the calls it knows and returns false for the others. */
    interface Area {
        boolean handle(Call call) throws IOException;
    }

    private Backend(int port, Path seed) throws IOException {
        live = new LiveEvents();
        store = new Store(seed, live);
        live.store = store;
        areas.add(new Control(store));
        areas.add(live);
        areas.add(new MainApi(store));
        areas.add(new MobileApi(store));
        areas.add(new ChatBot(store));
        areas.add(new Services(store));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
    }

    /** Starts the backend on 127.0.0.1:port, seeded from stubs/backend-seed.json under the working directory. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port, Paths.get(SEED_FILE));
        backend.server.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        live.close();
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            for (Area area : areas) {
                if (area.handle(call)) {
                    return;
                }
            }
            call.error(404, 0, "No such call: " + call.method + " " + call.path);
        } catch (ApiError e) {
            if (!call.answered) {
                call.error(e.status, e.code, e.getMessage());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (!call.answered) {
                call.error(500, 0, String.valueOf(e));
            }
        } finally {
            exchange.close();
        }
    }

    /** An answer other than success, sent as {Status, ErrorCode, Message}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request and its answer. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        private byte[] body;
        boolean answered;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            // The app's paths carry a stray trailing space (messages.json ) and a double slash
            // (v1.0//User); both are read as the plain path.
            this.path = exchange.getRequestURI().getPath().trim().replaceAll("/{2,}", "/");
            parseForm(exchange.getRequestURI().getRawQuery(), query);
        }

        static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Matches the whole path, case-insensitively; returns the groups or null. */
        String[] match(String verb, String regex) {
            if (verb != null && !verb.equals(method)) {
                return null;
            }
            Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(path);
            if (!m.matches()) {
                return null;
            }
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = m.group(i + 1);
            }
            return groups;
        }

        /** A query parameter, matched without regard to case; null when absent. */
        String q(String name) {
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        List<String> qAll(String name) {
            List<String> all = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) || e.getKey().equalsIgnoreCase(name + "[]")) {
                    all.addAll(e.getValue());
                }
            }
            return all;
        }

        int qInt(String name, int fallback) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                }
            }
            return body;
        }

        String text() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        /** The body as JSON; an empty body reads as an empty object. */
        JsonElement json() throws IOException {
            String text = text().trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, 0, "Body is not JSON: " + e.getMessage());
            }
        }

        JsonObject jsonObject() throws IOException {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new ApiError(400, 0, "Body is not a JSON object");
            }
            return e.getAsJsonObject();
        }

        /** Form fields of a urlencoded body, plus the query. */
        Map<String, List<String>> form() throws IOException {
            Map<String, List<String>> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            String text = text().trim();
            if (text.startsWith("{")) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (String key : o.keySet()) {
                    if (o.get(key).isJsonPrimitive()) {
                        all.computeIfAbsent(key, k -> new ArrayList<>()).add(o.get(key).getAsString());
                    }
                }
            } else if (type == null || type.contains("urlencoded") || !text.isEmpty()) {
                parseForm(text, all);
            }
            return all;
        }

        /** Basic credentials of the Authorization header as {user, password}, or null. */
        String[] basic() {
            String auth = header("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
                return null;
            }
            try {
                String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = decoded.indexOf(':');
                return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /** Scheme and authority the client used to reach this server, e.g. http://127.0.0.1:8765 */
        String baseUrl() {
            String host = header("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host;
        }

        void send(int status, JsonElement json) throws IOException {
            sendBytes(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        void ok(JsonElement json) throws IOException {
            send(200, json);
        }

        void sendBytes(int status, byte[] bytes, String contentType) throws IOException {
            answered = true;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        void error(int status, int code, String message) throws IOException {
            send(status, Json.obj("Status", status, "ErrorCode", code, "Message", message));
        }
    }
}
