/*
 * Stand-in for the meeting backend (netmeeting-service, blade-auth, blade-system, blade-resource,
 * hv-cloud-*): a small HTTP server on 127.0.0.1 with in-memory state. It answers the ApiService
 * endpoints in the {code, success, data, msg} form and publishes the meeting events on the MQTT
 * broker (topics "mqtt/<name>", as MqttUtils builds them); it also reads the app's mqtt/public.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MeetingServer {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer http;
    private static MqttAsyncClient mqtt;
    private static ScheduledExecutorService timer;
    private static ExecutorService workers;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** "{}" matches one path segment, a final "**" the rest of the path. */
    private record Route(String method, String[] parts, Handler handler) {
    }

    /** A reply that is not the JSON envelope (images, stored files). */
    record Raw(int status, String type, byte[] bytes) {
    }

    /** An answer with success=false; the code reaches NetSubscriber.onFailure. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, "tcp://127.0.0.1:18830");
        System.out.println("meeting server on http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** Starts with empty state; port 0 picks a free port (see port()). */
    public static void start(int port, String broker) throws Exception {
        ROUTES.clear();
        Meetings.init();
        Devices.init();
        Files.init();
        route("POST", "/stub/seed/**", r -> seed(r.v(0), r.body()));
        route("POST", "/stub/ring", r -> Meetings.ring(r.map()));
        route("GET", "/stub/user/{}", r -> Meetings.user(r.v(0)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", MeetingServer::serve);
        workers = Executors.newCachedThreadPool();
        http.setExecutor(workers);
        http.start();
        mqtt = new MqttAsyncClient(broker, "meeting-server-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setMaxInflight(1000);
        try {
            IMqttMessageListener onPublic = (topic, message) -> {
                synchronized (MeetingServer.class) {
                    Meetings.onPublic(JSON.readValue(message.getPayload(), Map.class));
                }
            };
            mqtt.setCallback(new MqttCallbackExtended() {
                // a restarted broker has forgotten the subscription
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        if (reconnect) {
                            mqtt.subscribe("mqtt/public", 1, onPublic);
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                public void connectionLost(Throwable cause) {
                }

                public void messageArrived(String topic, MqttMessage message) {
                }

                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            mqtt.connect(options).waitForCompletion(5000);
            mqtt.subscribe("mqtt/public", 1, onPublic).waitForCompletion(5000);
        } catch (Exception e) {
            System.err.println("meeting server: no MQTT broker at " + broker + ": " + e);
        }
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(() -> {
            synchronized (MeetingServer.class) {
                Meetings.checkEndTimes();
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    public static void stop() throws Exception {
        timer.shutdownNow();
        http.stop(0);
        workers.shutdownNow();
        if (mqtt.isConnected()) {
            mqtt.disconnect().waitForCompletion(2000);
        }
        mqtt.close();
    }

    public static int port() {
        return http.getAddress().getPort();
    }

    /**
     * Adds test data the app only reads: "hall-device" (with the hallId of its hall), "module", "plan-project", "ar-material",
     * "ar-material-public", "preset/<deviceId>", "ar-info/<presetId>", "placement/<modelId>",
     * "model-device/<modelId>". A list adds each element.
     */
    public static synchronized Object seed(String key, Object item) {
        List<Object> list = Devices.catalog(key);
        if (item instanceof List<?> items) {
            list.addAll(items);
        } else {
            list.add(item);
        }
        return list.size();
    }

    static void route(String method, String pattern, Handler handler) {
        ROUTES.add(new Route(method, pattern.substring(1).split("/"), handler));
    }

    private static void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String[] path = ex.getRequestURI().getPath().substring(1).split("/");
            for (Route route : ROUTES) {
                List<String> vars = match(route.parts, path);
                if (vars == null || !route.method.equals(ex.getRequestMethod())) {
                    continue;
                }
                Req req = new Req(ex, vars, ex.getRequestBody().readAllBytes());
                Object out;
                try {
                    synchronized (MeetingServer.class) {
                        out = envelope(200, true, route.handler.handle(req), "操作成功");
                    }
                } catch (Fail f) {
                    out = envelope(f.code, false, null, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    out = envelope(500, false, null, e.toString());
                }
                Raw raw = out instanceof Raw r ? r : new Raw(200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(out));
                reply(ex, raw);
                return;
            }
            reply(ex, new Raw(404, "text/plain", "not found".getBytes()));
        }
    }

    private static Object envelope(int code, boolean success, Object data, String msg) {
        return data instanceof Raw ? data : map("code", code, "success", success, "data", data, "msg", msg);
    }

    private static void reply(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        ex.getResponseBody().write(raw.bytes);
    }

    private static List<String> match(String[] pattern, String[] path) {
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**") && i < path.length) {
                vars.add(String.join("/", List.of(path).subList(i, path.length)));
                return vars;
            }
            if (i >= path.length || !pattern[i].equals("{}") && !pattern[i].equals(path[i])) {
                return null;
            }
            if (pattern[i].equals("{}")) {
                vars.add(URLDecoder.decode(path[i], StandardCharsets.UTF_8));
            }
        }
        return pattern.length == path.length ? vars : null;
    }

    /** Publishes on "mqtt/" + topic; dropped when no broker is connected. */
    static void publish(String topic, Object message) {
        if (mqtt == null || !mqtt.isConnected()) {
            return;
        }
        try {
            mqtt.publish("mqtt/" + topic, JSON.writeValueAsBytes(message), 1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An ordered map from key, value pairs; values may be null. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    /** One request: path variables, query, body (JSON, form or raw) and caller headers. */
    static final class Req {
        final HttpExchange ex;
        final List<String> vars;
        final byte[] raw;
        private final Map<String, String> query;

        Req(HttpExchange ex, List<String> vars, byte[] raw) {
            this.ex = ex;
            this.vars = vars;
            this.raw = raw;
            this.query = form(ex.getRequestURI().getRawQuery());
        }

        String v(int i) {
            return vars.get(i);
        }

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The access token of "Authorization: <type> <token>". */
        String token() {
            String auth = header("Authorization");
            return auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1);
        }

        /** "http://host:port/" as the client addressed this server. */
        String base() {
            return "http://" + header("Host") + "/";
        }

        Object body() throws IOException {
            String type = String.valueOf(header("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                return form(new String(raw, StandardCharsets.UTF_8));
            }
            return raw.length == 0 || !type.contains("json") ? Map.of() : JSON.readValue(raw, Object.class);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> map() throws IOException {
            return body() instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of();
        }

        String s(String key) throws IOException {
            return str(map().get(key));
        }

        private static Map<String, String> form(String text) {
            Map<String, String> m = new LinkedHashMap<>();
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return m;
        }
    }
}
