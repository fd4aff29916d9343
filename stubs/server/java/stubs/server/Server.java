/*
 * Stand-in for the app's backend server, which cannot be had: a small working replacement that
 * serves every call of api.ApiClient (accounts, friends, content, exercise results, statistics,
 * the LT test and prescriptions) from memory, plus a small S3-compatible object store for the
 * app's uploads and downloads. It does the real work (password checks, tokens, friend requests,
 * statistics computed from stored results) with no canned answers; only the notice, FAQ and
 * policy texts are seeded, as example content. JDK HttpServer and Gson only.
 *
 * Start it from a test with Server.start(0) and point the app at it with the system property
 * repace.server.url = server.url(); or run `java stubs.server.Server [port]` (default 8080, the
 * port of the server_url resource). The rules of each area are in the comments of Accounts,
 * Friends, Results, Statistics, DorriLio, Content and ObjectStore.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routes API paths to the area that serves them and every other path to the object
 * store (the first segment is then the bucket). API calls run one at a time, under the lock of
 * this object; the accessors of the areas take the same lock.
 *
 * Every API answer is a ResBaseModel {success, msg, responseCode, data, type} (GET users: a bare
 * array). Failures have success false, a message and a 4xx status (400 bad or missing values,
 * 401 not signed in or wrong credentials, 403 not allowed, 404 not found, 409 conflict), which
 * the client reads from the error body; checks that answer "no" (latest session) are 200.
 */
public final class Server {

    /** First path segments served by the API; any other is an object-store bucket. */
    static final Set<String> API_ROOTS = Set.of("auth", "users", "friends", "goals", "notices", "faqs", "policies",
            "devices", "exercises", "prescriptions", "statistics", "dorrilio");

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private volatile Clock clock = Clock.systemUTC();

    public final Accounts accounts = new Accounts(this);
    public final Friends friends = new Friends(this);
    public final Results results = new Results(this);
    public final DorriLio lt = new DorriLio(this);
    public final Content content = new Content(this);
    public final ObjectStore objects = new ObjectStore();
    private final Statistics statistics = new Statistics(this);

    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean maintenance;

    /** Starts a server on 127.0.0.1 at port (0 = any free port). */
    public static Server start(int port) throws IOException {
        Server s = new Server();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, ending in "/": http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Sets the clock that gives "now" and "today" (UTC); the system clock by default. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Convenience for tests: publishes a firmware (see {@link Content#setFirmware}). */
    public void setFirmware(String version, String bleKey, String mcuKey) {
        content.setFirmware(version, bleKey, mcuKey);
    }

    /**
     * Maintenance: while on, every call (API and object store) answers 503 Service Unavailable
     * and nothing is stored; the data kept so far stay.
     */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    String nowText() {
        return ISO.format(clock.instant());
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    /** Drops a deleted user's data from every area. */
    void forget(int userId) {
        friends.forget(userId);
        results.forget(userId);
        lt.forget(userId);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            if (maintenance) {
                ex.getRequestBody().readAllBytes();
                byte[] out = gson.toJson(Reply.fail(503, "Down for maintenance", null).body).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(503, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            List<String> path = Call.segments(ex.getRequestURI().getRawPath());
            if (!path.isEmpty() && !API_ROOTS.contains(path.get(0))) {
                objects.handle(ex, path);
                return;
            }
            String bodyText;
            try (InputStream in = ex.getRequestBody()) {
                bodyText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), bodyText, ex.getRequestHeaders().getFirst("Authorization"));
            Reply reply;
            synchronized (this) {
                reply = answer(call);
            }
            byte[] out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            // A bug here must not kill the connection silently: answer 500 in the same form.
            byte[] out = gson.toJson(Reply.fail(500, "Server error: " + e, null).body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private Reply answer(Call c) {
        try {
            Reply r = accounts.handle(c);
            if (r == null) r = friends.handle(c);
            if (r == null) r = results.handle(c);
            if (r == null) r = statistics.handle(c);
            if (r == null) r = lt.handle(c);
            if (r == null) r = content.handle(c);
            return r != null ? r : Reply.fail(404, "No such API call: " + c.method + " /" + String.join("/", c.path), null);
        } catch (Json.ApiError e) {
            return Reply.fail(e.status, e.getMessage(), e.type);
        }
    }

    /** Runs the server until the process ends: java stubs.server.Server [port] */
    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + s.url());
    }
}
