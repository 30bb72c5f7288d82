// Base of the server stand-ins: the project's servers can't be had here, so each part that calls one
// writes a small server on this base, over the JDK's com.sun.net.httpserver. It listens on 127.0.0.1
// at the port of the URL that its service setting (app_factory.json "services") names, routes a
// method and path to a handler, keeps its state in memory and reads and answers JSON.
package stubserver;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StubServer {

    /** The service setting that names the server class; the class says which setting holds its URL. */
    public static final String KEY_STUB_SERVER = "stub_server";

    /**
     * The JVM's system properties hold each listening HttpServer under this prefix and its port,
     * so that a server left by an earlier test sandbox's copy of this class is stopped first.
     */
    private static final String PORT_KEY = "stubserver.port.";

    private static final Map<String, StubServer> sRunning = new HashMap<String, StubServer>();

    private final List<Route> mRoutes = new ArrayList<Route>();
    private HttpServer mServer;

    /** A request: its method, path parameters ({name} in the route), query and body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> query = new LinkedHashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public final String body;

        /** The user that the request names in X-User-Id; "0" when it names none. */
        public String user() {
            return headers.getOrDefault("x-user-id", "0");
        }

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) {
                        this.query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                    } else if (!pair.isEmpty()) {
                        this.query.put(decode(pair), "");
                    }
                }
            }
        }

        /** The body as a JSON object or array. */
        public Object json() throws JSONException {
            return new JSONTokener(body).nextValue();
        }

        public int intQuery(String name, int defaultValue) {
            String value = query.get(name);
            try {
                return value == null ? defaultValue : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }
    }

    /** An answer other than 200: the status and a JSON body. */
    public static class Answer {
        final int status;
        final Object body;

        public Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        /** A JSONObject, JSONArray, String, byte[] (a file), Answer or null (204). */
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<String>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher matcher = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            int last = 0;
            while (matcher.find()) {
                regex.append(Pattern.quote(path.substring(last, matcher.start()))).append("([^/]+)");
                names.add(matcher.group(1));
                last = matcher.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** The service setting that holds this server's URL, such as "host". */
    protected abstract String hostKey();

    /** Adds the server's routes; a path may hold {name} parts, which reach the handler as params. */
    protected abstract void routes();

    protected void route(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path, handler));
    }

    /** An error answer in the shape the services use: {"code": ..., "message": ...}. */
    public static Answer error(int status, String code, String message) throws JSONException {
        return new Answer(status, new JSONObject().put("code", code).put("message", message));
    }

    /** Starts listening at the port of the URL that the service's setting names. */
    public synchronized void start(IConfigBean service) throws IOException {
        int port = URI.create(service.getProperty(hostKey(), "")).getPort();
        mRoutes.clear();
        routes();
        Object earlier = System.getProperties().remove(PORT_KEY + port);
        if (earlier instanceof HttpServer) {
            ((HttpServer) earlier).stop(0);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.start();
        System.getProperties().put(PORT_KEY + port, mServer);
    }

    /** Stops listening; not while holding the server's lock, which a request being served may wait for. */
    public void stop() {
        HttpServer server;
        synchronized (this) {
            server = mServer;
            mServer = null;
        }
        if (server != null) {
            System.getProperties().remove(PORT_KEY + server.getAddress().getPort());
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            URI uri = exchange.getRequestURI();
            Request request = new Request(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(),
                    read(exchange.getRequestBody()));
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            body = dispatch(request);
            if (body instanceof Answer) {
                status = ((Answer) body).status;
                body = ((Answer) body).body;
            } else if (body == null) {
                status = 204;
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":\"STUB/INTERNAL_ERROR\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream"
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object dispatch(Request request) throws Exception {
        boolean pathFound = false;
        for (Route route : mRoutes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equalsIgnoreCase(request.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), Request.decode(matcher.group(i + 1)));
            }
            synchronized (this) {
                return route.handler.handle(request);
            }
        }
        return pathFound ? error(405, "STUB/METHOD_NOT_ALLOWED", request.method + " " + request.path)
                : error(404, "STUB/NOT_FOUND", request.path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Starts, afresh, the server of each service whose setting names one ("stub_server"), after
     * stopping those that run.
     */
    public static synchronized void startAll() throws Exception {
        stopAll();
        ConfigManager configManager = (ConfigManager) AppFactory.instance().getConfigManager();
        for (String id : configManager.getServiceIds()) {
            IConfigBean service = configManager.getServiceBean(id);
            String type = service.getProperty(KEY_STUB_SERVER, null);
            if (type != null) {
                StubServer server = (StubServer) Class.forName(type).newInstance();
                server.start(service);
                sRunning.put(id, server);
            }
        }
    }

    public static synchronized void stopAll() {
        for (StubServer server : sRunning.values()) {
            server.stop();
        }
        sRunning.clear();
    }

    /** The running server of the service; null when none runs. */
    public static synchronized StubServer running(String serviceId) {
        return sRunning.get(serviceId);
    }

    /** Helper for handlers: a JSON array of the items. */
    public static JSONArray array(Iterable<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }
}
