/*
 * Stand-in for the telematics backend. The real backend commands cars and is not rebuilt: this is
 * a plain HTTP server on 127.0.0.1 that serves the paths of the app's REST interfaces, each under
 * the prefix its string resource names, and computes its answers from what the app sends, from
 * memory and from the seed file backend/seed.json. It commands no car. It also stands in for the
 * map tile servers (plain made-up tiles) and serves the web pages the app links to (pages/).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server. Start it with {@link #start(int)} (or {@code main}, port 18080 unless given) before
 * the app; every start begins from the seed. A test drives a login with {@link #smsCode(String)}.
 */
public final class Backend {

    /** The interfaces' prefixes, as the string resources name them. */
    static final String API = "/api/";
    static final String AUTH = "/auth/";
    static final String CONTROLS = "/controls/";
    static final String SOUND = "/sound/";
    static final String CATALOG = "/catalog/";
    static final String SHARING = "/sharing/";
    static final String NOTIFICATIONS = "/notifications/";
    static final String AUTOMATION = "/automation/";
    static final String WEATHER = "/weather/";
    static final String GEO = "/geo/";
    static final String PROMOS = "/promos/";
    /** The map tile servers (url_tiles_mapbox, url_tiles_sdl) and the linked web pages. */
    static final String TILES = "/tiles/";
    static final String PAGES = "/pages/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    final Store store;

    private Backend(int port) throws IOException {
        store = new Store();
        AuthRoutes.register(this);
        CarRoutes.register(this);
        RecordRoutes.register(this);
        ServiceRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one), seeded afresh. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        log("listening on http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to the phone (any form: "+7 999 000-00-01", "79990000001"), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(Store.digits(phone));
        }
    }

    /** How many map tiles the tile servers have sent since the start. */
    public int tilesServed() {
        synchronized (store) {
            return store.tilesServed;
        }
    }

    /** The push token the account of the phone gets its pushes on, or null. */
    public String pushToken(String phone) {
        synchronized (store) {
            return store.account(phone).pushToken;
        }
    }

    /**
     * Seeds an info event of the car, created now with the type and group codes the app reads
     * (e.g. "32" intrusion in group 0 alarm), as the car would report it; returns its id.
     */
    public int addInfoEvent(int deviceId, String header, String type, int group) {
        synchronized (store) {
            int id = store.nextId();
            long now = Store.now();
            JsonObject event = new JsonObject();
            event.addProperty("id", id);
            event.addProperty("type", type);
            event.addProperty("occurrenceTime", now);
            event.addProperty("receiveTime", now);
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("eventId", id);
            info.addProperty("deviceId", deviceId);
            info.addProperty("created", now);
            info.addProperty("header", header);
            info.addProperty("text", header);
            info.addProperty("type", type);
            info.addProperty("group", String.valueOf(group));
            info.add("event", event);
            store.infoEvents.add(info);
            return id;
        }
    }

    /**
     * Records a trip of the car that started at the time given (epoch seconds): a copy of its first
     * seeded journey moved to that time, as the car would report it; returns its id.
     */
    public int addJourney(int deviceId, long startTime) {
        synchronized (store) {
            for (JsonObject message : store.journeys) {
                if (Store.number(Store.child(message, "journey"), -1, "deviceId") == deviceId) {
                    JsonObject copy = message.deepCopy();
                    Store.shiftTimes(copy, startTime - Store.number(Store.child(Store.child(copy, "journey"), "stat"), 0, "startTime"));
                    int id = store.nextId();
                    copy.addProperty("id", id);
                    store.journeys.add(copy);
                    return id;
                }
            }
            throw new IllegalArgumentException("the car has no journey to copy");
        }
    }

    /** Grants or takes back a right of the car (canManage, canServiceMode, ...), as its owner would. */
    public void setRight(int deviceId, String right, boolean granted) {
        synchronized (store) {
            store.devices.get(deviceId).addProperty(right, granted);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    static void log(String message) {
        System.out.println("backend: " + message);
    }

    // routing

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean secured;
        final Handler handler;

        Route(String method, Pattern pattern, boolean secured, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.secured = secured;
            this.handler = handler;
        }
    }

    /**
     * Adds a route: path is a regex below the prefix, matched whole and ignoring case; its groups
     * become {@link Req#group}. A secured route needs a known, unexpired bearer token.
     */
    void route(String method, String prefix, String path, boolean secured, Handler handler) {
        routes.add(new Route(method, Pattern.compile(Pattern.quote(prefix) + path, Pattern.CASE_INSENSITIVE),
                secured, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String target = exchange.getRequestURI().toString();
        Reply reply;
        try {
            String body = read(exchange.getRequestBody());
            reply = dispatch(method, exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Authorization"), body);
        } catch (Throwable t) {
            log("error on " + method + " " + target + ": " + t);
            t.printStackTrace(System.out);
            reply = Reply.error(500, t.toString());
        }
        log(method + " " + target + " -> " + reply.code);
        byte[] bytes = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.code == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        }
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(String method, String path, String rawQuery, String authorization, String body)
            throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) {
                continue;
            }
            synchronized (store) {
                Req req = new Req(path, parseQuery(rawQuery), body, m);
                if (route.secured) {
                    req.account = store.accountForAccessToken(bearer(authorization));
                    if (req.account == null) {
                        return Reply.error(401, "unknown or expired access token");
                    }
                }
                try {
                    return Reply.of(route.handler.handle(req));
                } catch (Bad bad) {
                    return bad.reply;
                }
            }
        }
        log("no route for " + method + " " + path);
        return Reply.error(404, "no route for " + method + " " + path);
    }

    private static String bearer(String authorization) {
        if (authorization == null) {
            return null;
        }
        String value = authorization.trim();
        return value.regionMatches(true, 0, "bearer ", 0, 7) ? value.substring(7).trim() : value;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Query keys lower-cased; a repeated key (devices=3&devices=7) keeps every value. */
    private static Map<String, List<String>> parseQuery(String raw) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").toLowerCase(Locale.ROOT);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = query.get(key);
            if (values == null) {
                query.put(key, values = new ArrayList<>());
            }
            values.add(value);
        }
        return query;
    }

    // requests and replies

    /** One request: the path, query, body, the regex groups of its route and the caller's account. */
    static final class Req {
        final String path;
        final Map<String, List<String>> query;
        final String body;
        private final Matcher matcher;
        Store.Account account;

        Req(String path, Map<String, List<String>> query, String body, Matcher matcher) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.matcher = matcher;
        }

        String group(int i) {
            return matcher.group(i);
        }

        int intGroup(int i) {
            return Integer.parseInt(matcher.group(i));
        }

        List<String> all(String name) {
            List<String> values = query.get(name.toLowerCase(Locale.ROOT));
            return values == null ? Collections.<String>emptyList() : values;
        }

        String q(String name) {
            List<String> values = all(name);
            return values.isEmpty() ? null : values.get(0);
        }

        int qInt(String name, int otherwise) {
            String value = q(name);
            try {
                return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Bad(400, name + " is not a number");
            }
        }

        boolean qBool(String name, boolean otherwise) {
            String value = q(name);
            return value == null || value.isEmpty() ? otherwise : Boolean.parseBoolean(value.trim());
        }

        /** Every value of the key as ints; "devices=3&devices=7" and "devices=3,7" both give 3, 7. */
        List<Integer> ints(String name) {
            List<Integer> result = new ArrayList<>();
            for (String value : all(name)) {
                for (String part : value.split(",")) {
                    if (!part.trim().isEmpty()) {
                        try {
                            result.add(Integer.parseInt(part.trim()));
                        } catch (NumberFormatException e) {
                            throw new Bad(400, name + " is not a number");
                        }
                    }
                }
            }
            return result;
        }

        /** The body as JSON (lenient); an empty body is JSON null. */
        JsonElement json() {
            if (body.trim().isEmpty()) {
                return com.google.gson.JsonNull.INSTANCE;
            }
            try {
                JsonReader reader = new JsonReader(new StringReader(body));
                reader.setLenient(true);
                return new JsonParser().parse(reader);
            } catch (RuntimeException e) {
                // A bare word such as true or a phone number without quotes.
                return new JsonPrimitive(body.trim());
            }
        }

        JsonObject obj() {
            JsonElement json = json();
            if (!json.isJsonObject()) {
                throw new Bad(400, "a JSON object is expected");
            }
            return json.getAsJsonObject();
        }

        /** The body as text: a JSON string or value unquoted, e.g. "\"true\"" gives true. */
        String text() {
            JsonElement json = json();
            return json.isJsonPrimitive() ? json.getAsString() : body.trim();
        }
    }

    static final class Reply {
        final int code;
        final byte[] body;
        final String contentType;

        Reply(int code, byte[] body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }

        Reply(int code, String body, String contentType) {
            this(code, body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        /** A handler's result: a Reply as is, null as an empty 200, anything else as 200 JSON. */
        static Reply of(Object result) {
            if (result instanceof Reply) {
                return (Reply) result;
            }
            return new Reply(200, result == null ? "" : Store.GSON.toJson(result), "application/json; charset=utf-8");
        }

        static Reply json(int code, Object body) {
            return new Reply(code, Store.GSON.toJson(body), "application/json; charset=utf-8");
        }

        static Reply text(String body) {
            return new Reply(200, body, "text/plain; charset=utf-8");
        }

        static Reply error(int code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            return json(code, body);
        }

        /** A validation error as the app's *Error entities read it: {"Field": ["message"]}. */
        static Reply fieldError(String field, String message) {
            JsonObject body = new JsonObject();
            com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
            messages.add(message);
            body.add(field, messages);
            return json(400, body);
        }
    }

    /** Thrown by a handler to answer with an error. */
    static final class Bad extends RuntimeException {
        final Reply reply;

        Bad(int code, String message) {
            super(message);
            reply = Reply.error(code, message);
        }

        Bad(Reply reply) {
            super(new String(reply.body, StandardCharsets.UTF_8));
            this.reply = reply;
        }
    }
}
