/*
 * Stand-in for the app's backend (the servers behind ApiService and CetApiService): a small HTTP
 * server on loopback for tests and the start. It serves the paths the two interfaces declare from
 * data.json beside this file plus in-memory state that requests change. Answers use the app's
 * envelope {"code", "message", "data"} with code 200001 for success; a refused call answers an HTTP
 * error whose body carries the app's failure code. As a web host it also serves plain pages under
 * /pages/ (the agreements, the bean rules) and the update's download.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendStub {
    public static final int SUCCESS = 200001;
    private static final Gson GSON = new Gson();

    /** One request: its method, path (no leading slash), query or body fields, and headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final JsonObject params;
        public final String authorization;

        Request(String method, String path, JsonObject params, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int def) {
            String s = str(key);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        }
    }

    /** A refused call: HTTP status and the app's failure code. */
    public static class Refusal extends RuntimeException {
        final int status;
        final int code;

        public Refusal(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public interface Route {
        JsonElement answer(Request request);
    }

    final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    /** This host's address, once started: the config names the pages it serves (state "pages") under it. */
    String url;
    private int nextId = 1000;

    public BackendStub(JsonObject data) {
        state = data;
        Routes.install(this);
        HomeRoutes.install(this);
        CourseRoutes.install(this);
        VideoRoutes.install(this);
        QuestionRoutes.install(this);
        CetRoutes.install(this);
        OrderRoutes.install(this);
        AccountRoutes.install(this);
        MineRoutes.install(this);
    }

    /**
     * Starts the stand-in once per JVM on a free port and points the app's base URLs at it (the
     * system properties classroom.base.url and classroom.cet.url). Later calls return that URL.
     */
    public static synchronized String startOnce() throws IOException {
        String url = System.getProperty("classroom.base.url");
        if (url != null) return url;
        String file = System.getProperty("backend.data", "stubs/backendstub/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        // each area's data-<area>.json beside data.json adds its own top-level keys
        try (DirectoryStream<Path> more = Files.newDirectoryStream(Paths.get(file).toAbsolutePath().getParent(), "data-*.json")) {
            for (Path part : more) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(Files.readAllBytes(part), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        url = new BackendStub(data).start(0);
        System.setProperty("classroom.base.url", url);
        System.setProperty("classroom.cet.url", url);
        return url;
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/pages/", this::page);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    /** A plain web page of state "pages" (name to HTML), such as the agreements. */
    private void page(HttpExchange exchange) throws IOException {
        JsonElement html = state.getAsJsonObject("pages").get(exchange.getRequestURI().getPath().replaceFirst("^/pages/", ""));
        byte[] bytes = html == null ? new byte[0] : html.getAsString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, html == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    synchronized int newId() {
        return nextId++;
    }

    /** A new token for a user's session (state "sessions": token to user id). */
    String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("sessions").addProperty(token, userId);
        return token;
    }

    /** The token sent as "Authorization: <type> <token>"; refused unless it opens a session. */
    String token(Request request) {
        String auth = request.authorization == null ? "" : request.authorization.trim();
        String token = auth.substring(auth.lastIndexOf(' ') + 1);
        if (!state.getAsJsonObject("sessions").has(token)) {
            throw new Refusal(401, 401200, "登录已过期，请重新登录");
        }
        return token;
    }

    /** The signed-in user's id. */
    int userId(Request request) {
        return state.getAsJsonObject("sessions").get(token(request)).getAsInt();
    }

    /** The user of that id in "users"; refused when there is none. */
    JsonObject user(int userId) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == userId) return u.getAsJsonObject();
        }
        throw new Refusal(401, 401201, "用户不存在");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }
        Request request = new Request(method, path, params, exchange.getRequestHeaders().getFirst("Authorization"));
        int status = 200;
        JsonObject answer = new JsonObject();
        Route route = routes.get(method + " " + path);
        try {
            if (route == null) throw new Refusal(404, 404000, "no such endpoint: " + method + " " + path);
            JsonElement data;
            synchronized (this) {
                data = route.answer(request);
            }
            answer.addProperty("code", SUCCESS);
            answer.addProperty("message", "success");
            answer.add("data", data);
        } catch (Refusal r) {
            status = r.status;
            answer.addProperty("code", r.code);
            answer.addProperty("message", r.getMessage());
        }
        // seeds name this host "{host}" and the material files' host (VideoRoutes.material) "{files}"
        String json = GSON.toJson(answer).replace("{host}", url);
        byte[] bytes = (json.contains("{files}") ? json.replace("{files}", VideoRoutes.files(this)) : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A page of a list in the app's paging wrapper (BaseListBean). */
    static JsonObject page(JsonArray all, Request request) {
        int page = Math.max(1, request.num("page", 1));
        int limit = Math.max(1, request.num("limit", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) list.add(all.get(i));
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("total", all.size());
        wrapper.addProperty("page", page);
        wrapper.addProperty("limit", limit);
        wrapper.addProperty("pages", (all.size() + limit - 1) / limit);
        wrapper.add("list", list);
        return wrapper;
    }
}
