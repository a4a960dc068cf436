/* Part of the stand-in for the app's server, which can't be had: the HTTP core. Every endpoint's
 * path is "/" + its R.string resource name; answers use the envelope
 * {"errorCode":"0","errorMsg":"","data":...}. Also serves /files/<name>, /page/<agreement> and /admin/*. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: answers the envelope's data, or a {@link Raw} body, or throws ApiError. */
    interface Handler {
        Object handle(Req r);
    }

    /** A whole JSON body sent as it is (for answers that carry fields beside the envelope). */
    static final class Raw {
        final JSONObject body;

        Raw(JSONObject body) {
            this.body = body;
        }
    }

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final int port;
    private final Path dataFile;
    private final Path filesDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private final CountDownLatch stopped = new CountDownLatch(1);
    State state;

    private StubServer(int port, Path dataFile) throws IOException {
        this.port = port;
        this.dataFile = dataFile;
        this.filesDir = Files.createTempDirectory("stub-server-files");
        this.filesDir.toFile().deleteOnExit();
        Accounts.register(this);
        Book.register(this);
        Signs.register(this);
        Content.register(this);
        Messages.register(this);
        Tasks.register(this);
        Admin.register(this);
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s != null) return s;
        try {
            s = new StubServer(port, findDataFile());
            s.reset();
            SeedFiles.generate(s);
            s.listen();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
        RUNNING.put(port, s);
        return s;
    }

    /** Reloads the whole state from the data file (sessions, records and uploads are dropped). */
    public synchronized void reset() {
        try {
            state = new State(this, State.readText(dataFile));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        stopped.countDown();
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("stub.port", 8917);
        StubServer s = start(port);
        System.out.println("stand-in server listening on " + s.httpBase() + "/ (data " + s.dataFile + ")");
        s.stopped.await();
    }

    // ---------------------------------------------------------------- internals

    String httpBase() {
        return "http://localhost:" + port;
    }

    String httpsBase() {
        return "https://localhost:" + port;
    }

    Path filesDir() {
        return filesDir;
    }

    void route(String name, Handler h) {
        routes.put("/" + name, h);
    }

    private static Path findDataFile() {
        String prop = System.getProperty("stub.data");
        if (prop != null) return Paths.get(prop);
        for (String p : new String[]{"stubs/server/data.json", "data.json", "../stubs/server/data.json"}) {
            if (Files.isRegularFile(Paths.get(p))) return Paths.get(p).toAbsolutePath();
        }
        throw new IllegalStateException("stubs/server/data.json not found (set -Dstub.data)");
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/page/")) {
                byte[] html = Accounts.page(this, path.substring(6));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        html == null ? "<html><body><p>页面不存在</p></body></html>".getBytes(StandardCharsets.UTF_8) : html);
                return;
            }
            Req r = Req.parse(ex);
            Handler h = routes.get(path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
            JSONObject body;
            if (h == null) {
                body = envelope("404", "接口不存在: " + path, null);
            } else {
                Object result;
                try {
                    synchronized (this) {
                        result = h.handle(r);
                    }
                    body = result instanceof Raw ? ((Raw) result).body : envelope("0", "", result);
                } catch (State.ApiError e) {
                    body = envelope(e.code, e.getMessage(), null);
                }
            }
            byte[] out = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            byte[] out = JSON.toJSONString(envelope("500", "服务器错误: " + e, null),
                    SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", out);
        } finally {
            ex.close();
        }
    }

    static JSONObject envelope(String code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("errorMsg", msg);
        o.put("data", data);
        return o;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = filesDir.resolve(name).normalize();
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
