/*
 * Stand-in for the platform backend the app talks to (README: "Stub platform server"): the REST
 * endpoints under syncup/, core/, phonelocation/, the token endpoints, the telemetry endpoint and the event collector,
 * on the JDK's HTTP server, bound to the loopback address. State lives in memory (State) and every
 * request reads or changes it. Access and refresh tokens are HMAC-signed JWTs with "exp"; the
 * Authorization header carries the raw access token. Errors use the body ErrorResponse parses.
 */
package stubs.platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;

public final class PlatformStubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Tokens tokens = new Tokens();
    final State state = new State();
    final HubServer hub;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server on 127.0.0.1:[port] (0 picks a free port). */
    public static PlatformStubServer start(int port) throws IOException {
        return new PlatformStubServer(port, null);
    }

    /**
     * Starts the server over TLS with the given key material, as the app's own HTTP client reaches
     * the platform (it allows TLS connections only); the caller makes its client trust the key.
     */
    public static PlatformStubServer startTls(int port, SSLContext tls) throws IOException {
        return new PlatformStubServer(port, tls);
    }

    private PlatformStubServer(int port, SSLContext tls) throws IOException {
        hub = new HubServer(tokens, port == 0 ? 0 : port + 1);
        new TokenApi(this).register();
        new UserApi(this).register();
        new ThingApi(this).register();
        new FeatureApi(this).register();
        new CoreApi(this).register();
        new CollectorApi(this).register();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (tls == null) {
            http = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            http = https;
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Base address of the REST API, ending with "/" as Retrofit needs. */
    public String baseUrl() {
        return (http instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Address the telemetry posts go to ("{thingId}/telemetry" is appended). */
    public String telemetryUrl() {
        return baseUrl() + "telemetry/";
    }

    /** Address of the SignalR hub (its own port): what signalRHubConnectionUrl must name. */
    public String hubUrl() {
        return hub.url();
    }

    public void stop() {
        http.stop(0);
        try {
            hub.stop();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Lifetimes in seconds of the tokens issued from now on. */
    public void setTokenLifetimes(long accessSeconds, long refreshSeconds) {
        tokens.accessTtl = accessSeconds;
        tokens.refreshTtl = refreshSeconds;
    }

    /** Runs the server until the process ends; the port comes from the first argument (default 8480, the port the build config points at). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8480);
        PlatformStubServer server = start(port);
        System.out.println("platform stub server at " + server.baseUrl() + ", SignalR hub at " + server.hubUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Call call);
    }

    private record Route(String method, Pattern pattern, List<String> names, boolean noAuth, Handler handler) {}

    /** Registers a route; {name} segments become path parameters. */
    void on(String method, String path, Handler handler) {
        route(method, path, false, handler);
    }

    void onNoAuth(String method, String path, Handler handler) {
        route(method, path, true, handler);
    }

    private void route(String method, String path, boolean noAuth, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, noAuth, handler));
    }

    /** One request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;
        String userId;

        Call(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        String param(String name) {
            return params.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String text = text();
            if (text.isBlank()) throw new ApiError(400, 90001, "A JSON body is required");
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, 90001, "The body is not JSON");
            }
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new ApiError(400, 90001, "A JSON object is required");
            return e.getAsJsonObject();
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() {
            Map<String, String> out = new HashMap<>();
            parsePairs(text(), out);
            return out;
        }
    }

    /** A failed request: HTTP status, the platform's error code and a message. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply's content type and bytes (JSON, or protobuf items). */
    record Raw(String contentType, byte[] bytes) {}

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Call call = new Call(method, path, ex.getRequestBody().readAllBytes());
        parsePairs(ex.getRequestURI().getRawQuery(), call.query);
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(Locale.US), v.get(0)));
        try {
            Object result = dispatch(call);
            if (result == null) {
                ex.sendResponseHeaders(204, -1);
            } else {
                Raw raw = (Raw) result;
                send(ex, 200, raw.contentType(), raw.bytes());
            }
        } catch (ApiError e) {
            send(ex, e.status, "application/json", errorBody(call.path, e).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            ApiError err = new ApiError(500, 90000, String.valueOf(e));
            send(ex, 500, "application/json", errorBody(call.path, err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Call call) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(call.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equals(call.method)) continue;
            for (int i = 0; i < r.names().size(); i++) {
                call.params.put(r.names().get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            if (!r.noAuth()) {
                call.userId = tokens.userOf(call.headers.get("authorization"), "access");
                if (call.userId == null) throw new ApiError(401, 90401, "Access token missing, invalid or expired");
            }
            synchronized (state) {
                // the reply is written from the state as this call leaves it, before another call changes its rows
                Object result = r.handler().handle(call);
                return result == null || result instanceof Raw ? result
                        : new Raw("application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        }
        throw pathKnown ? new ApiError(405, 90405, "Method not allowed") : new ApiError(404, 90404, "No such resource");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The error body ErrorResponse.parseError reads; customStatusCodes carries the same code. */
    static String errorBody(String path, ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", now());
        o.addProperty("path", "/" + path);
        o.addProperty("status", e.status);
        o.addProperty("error", reason(e.status));
        o.addProperty("message", e.getMessage());
        o.addProperty("requestId", UUID.randomUUID().toString());
        o.addProperty("exception", "");
        o.addProperty("trace", "");
        JsonObject code = new JsonObject();
        code.addProperty("code", e.code);
        com.google.gson.JsonArray codes = new com.google.gson.JsonArray();
        codes.add(code);
        o.add("errorCodes", codes);
        o.add("additionalInformation", new JsonObject());
        o.addProperty("httpStatusCode", e.status);
        com.google.gson.JsonArray custom = new com.google.gson.JsonArray();
        custom.add(e.code);
        o.add("customStatusCodes", custom);
        return GSON.toJson(o);
    }

    private static String reason(int status) {
        return switch (status) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 405 -> "Method Not Allowed";
            case 409 -> "Conflict";
            default -> "Internal Server Error";
        };
    }

    private static void parsePairs(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Timestamps in the form the app's ISO8601DateAdapter reads. */
    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }
}
