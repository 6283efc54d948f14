// Local stand-in for the app's backend, which can't be had (see README). It serves the paths of
// ServerInterfaceDefinition and the shop's mobile/index.php act/op calls from stores kept in memory,
// on the addresses that src/main/assets/AppConfig.json names (server_address and wap_address).
// The routes of each area register themselves below.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class LocalServer {

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static JSONObject config;

    private LocalServer() {
    }

    /** Starts the servers once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (!SERVERS.isEmpty()) {
            return;
        }
        UserRoutes.register();
        PlaceRoutes.register();
        UserCenterRoutes.register();
        ExpressRoutes.register();
        QueryRoutes.register();
        MallRoutes.register();
        OrderRoutes.register();
        Pages.register();
        listen(URI.create(config().getString("server_address")));
        URI wap = URI.create(config().getString("wap_address"));
        if (wap.getPort() != URI.create(config().getString("server_address")).getPort()) {
            listen(wap);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : SERVERS) {
            s.stop(0);
        }
        SERVERS.clear();
    }

    /** The app's AppConfig.json, read from the source tree (or -Dappconfig=path). */
    public static synchronized JSONObject config() throws IOException {
        if (config == null) {
            String path = System.getProperty("appconfig", "src/main/assets/AppConfig.json");
            config = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        }
        return config;
    }

    /** Registers a route: a path such as "luser/getProfile", or "act/op" or "act" of mobile/index.php. */
    public static void route(String key, Route route) {
        ROUTES.put(key, route);
    }

    /** Keeps a file that GET of the given path serves, and returns its full URL on the main address. */
    public static String putFile(String path, byte[] data) throws IOException {
        FILES.put(path, data);
        return config().getString("server_address") + path;
    }

    /** A success answer: code 0 with the given key/value pairs. */
    public static JSONObject ok(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "成功");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    /** A refusal: code 1 with its message. */
    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("msg", msg);
        return o;
    }

    /** A seed file beside this class (stubs/server/localserver/NAME). */
    public static JSONObject seed(String name) {
        try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/" + name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static void listen(URI uri) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", LocalServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        SERVERS.add(server);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Object result;
        Request req = new Request(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
        try {
            read(ex, req);
            byte[] file = FILES.get(req.path);
            Route route = ROUTES.get(req.path);
            if (file != null) {
                result = file;
            } else if (route == null && req.path.endsWith("index.php")) {
                String act = req.params.get("act");
                route = ROUTES.get(act + "/" + req.params.get("op"));
                if (route == null) {
                    route = ROUTES.get(act);
                }
            }
            result = file != null ? file : route != null ? route.handle(req) : fail("no such path: " + req.path);
        } catch (Exception e) {
            e.printStackTrace();
            result = fail(String.valueOf(e));
        }
        for (Map.Entry<String, String> c : req.setCookies.entrySet()) {
            ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
        }
        byte[] body;
        if (result instanceof byte[]) {
            body = (byte[]) result;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else if (result instanceof String) {
            body = ((String) result).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            body = JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void read(HttpExchange ex, Request req) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    req.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        String info = req.params.get("info");
        if (info != null && info.trim().startsWith("{")) {
            req.info = JSON.parseObject(info);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Starts the servers and keeps them running, for trying the app by hand. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("local server on " + config().getString("server_address") + " and "
                + config().getString("wap_address"));
        Thread.currentThread().join();
    }
}
