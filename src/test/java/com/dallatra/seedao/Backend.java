package com.dallatra.seedao;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import stubs.backend.MeetingServer;

/**
 * The backend stand-ins for the tests: mosquitto (started here when nothing listens on its port) and the meeting
 * server in this JVM, at the addresses of config.properties. Users and meetings are made as the host app would.
 */
public final class Backend {
    public static final String SERVER = "http://127.0.0.1:18080/";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (!listening(18830)) {
            new ProcessBuilder("mosquitto", "-c", "stubs/mosquitto.conf").redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "mosquitto.log")).start();
            for (int i = 0; i < 50 && !listening(18830); i++) Thread.sleep(100);
        }
        if (!listening(18080)) {
            MeetingServer.start(18080, "tcp://127.0.0.1:18830");
        }
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Signs a user in; the user info JSON that the host hands to setUserInfo. */
    public static String user(String name) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(SERVER + "blade-auth/oauth/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("username=" + name)).build());
    }

    /** Joins (or creates) a meeting for the user; the JoinMeetingVO JSON that the host hands to joinMeeting. */
    public static String join(String meetingId, String userInfo) throws Exception {
        JsonNode user = JSON.readTree(userInfo);
        String body = send(HttpRequest.newBuilder(URI.create(SERVER + "netmeeting-service/meeting-order-manage/join-meeting?meetingId="
                        + meetingId + "&userUUID=" + user.get("userUUId").asText()))
                .header("Authorization", "bearer " + user.get("access_token").asText()).GET().build());
        return JSON.readTree(body).get("data").toString();
    }

    public static JsonNode get(String path, String userInfo) throws Exception {
        return JSON.readTree(send(HttpRequest.newBuilder(URI.create(SERVER + path))
                .header("Authorization", "bearer " + JSON.readTree(userInfo).get("access_token").asText()).GET().build()));
    }

    /** POSTs the body as JSON (an empty body for null) as the user (no one for null); the JSON answer. */
    public static JsonNode post(String path, String userInfo, Object body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body == null ? "" : JSON.writeValueAsString(body)));
        if (userInfo != null) {
            request.header("Authorization", "bearer " + JSON.readTree(userInfo).get("access_token").asText());
        }
        return JSON.readTree(send(request.build()));
    }

    /** Publishes on the broker's "mqtt/" + topic, as the server or another client does: a string as it is, else as JSON. */
    public static void publish(String topic, Object message) {
        try {
            MqttClient client = new MqttClient("tcp://127.0.0.1:18830", "test-" + UUID.randomUUID(), new MemoryPersistence());
            client.connect();
            client.publish("mqtt/" + topic, message instanceof String s ? s.getBytes() : JSON.writeValueAsBytes(message), 1, false);
            client.disconnect();
            client.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String send(HttpRequest request) throws Exception {
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
