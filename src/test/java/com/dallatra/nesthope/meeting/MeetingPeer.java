package com.dallatra.nesthope.meeting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallatra.nesthope.meeting.widgets.MeetingMorePopupWindow;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/** Another member of a meeting, outside the app: calls the backend over HTTP and reads and writes the broker. */
public final class MeetingPeer implements AutoCloseable {
    private static final ObjectMapper JSON = new ObjectMapper();
    public final String user;
    public final String uuid;
    public final String id;
    public final String name;
    public final String meetingId;
    /** Messages seen on the subscribed topics, as topic and JSON. */
    public final List<JsonNode> received = new CopyOnWriteArrayList<>();
    private final MqttClient mqtt;

    /** Signs the user in, joins the meeting (creating it with the user as emcee when new) and listens on its topics. */
    public MeetingPeer(String meetingId, String name) throws Exception {
        this(meetingId, name, "app");
    }

    /** The same from another kind of client (pc, web). */
    public MeetingPeer(String meetingId, String name, String clientType) throws Exception {
        Backend.start();
        this.name = name;
        this.meetingId = meetingId;
        user = Backend.user(name);
        uuid = JSON.readTree(user).get("userUUId").asText();
        id = JSON.readTree(user).get("user_id").asText();
        Backend.get("netmeeting-service/meeting-order-manage/join-meeting?meetingId=" + meetingId + "&userUUID=" + uuid + "&clientType=" + clientType, user);
        mqtt = new MqttClient("tcp://127.0.0.1:18830", "peer-" + System.nanoTime(), new MemoryPersistence());
        mqtt.connect();
        for (String topic : new String[]{"mqtt/meetingId_" + meetingId, "mqtt/user_" + uuid, "mqtt/emcee_" + meetingId, "mqtt/public"}) {
            mqtt.subscribe(topic, (t, m) -> received.add(JSON.createObjectNode().put("topic", t).set("body", JSON.readTree(m.getPayload()))));
        }
    }

    public JsonNode post(String path, Object body) throws Exception {
        return Backend.post(path, user, body);
    }

    public JsonNode get(String path) throws Exception {
        return Backend.get(path, user);
    }

    /** The first received message (topic and body) that matches, waiting on the main looper. */
    public JsonNode await(Predicate<JsonNode> which) {
        DartSide.await(() -> received.stream().anyMatch(which));
        return received.stream().filter(which).findFirst().orElseThrow(() -> new AssertionError("no such message: " + received));
    }

    /**
     * DartSide.inMeeting with the SDK started anew as well, as in a new process: App.init (once a process) ties the
     * user's own MQTT topics to the MQTT service of its time, which the rig lets go.
     */
    public static DartSide inMeeting(String meetingId, String userName) throws Exception {
        for (String flag : new String[]{"initStarted", "sdkReady"}) {
            java.lang.reflect.Field field = MeetingBridge.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.set(null, false);
        }
        // the last test's meeting screen is never closed, so its chat stays unless let go as it would be
        com.dallatra.nesthope.meeting.messages.MessageManager.getInstance().getMessages().clear();
        return DartSide.inMeeting(meetingId, userName);
    }

    /** Taps an item of the meeting screen's "more" popup, by its tag (MeetingMorePopupWindow.TAG_*). */
    public static void tapMore(Activity meeting, String tag) {
        meeting.findViewById(R.id.nav_more).performClick();
        awaitView(() -> popup(), v -> v.getTag() instanceof MeetingMorePopupWindow.Item i && tag.equals(i.getTag())).performClick();
    }

    /** The content of the last popup window shown. */
    public static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first view under the root that fits, once there is one. */
    public static View awaitView(java.util.function.Supplier<View> root, Predicate<View> fits) {
        View[] found = new View[1];
        DartSide.await(() -> (found[0] = find(root.get(), fits)) != null);
        if (found[0] == null) {
            throw new AssertionError("no such view");
        }
        return found[0];
    }

    /** A text view showing exactly this text. */
    public static Predicate<View> text(String text) {
        return v -> v instanceof android.widget.TextView t && v.isShown() && text.contentEquals(t.getText());
    }

    /** The first view under the root that fits, or null. */
    public static View find(View view, Predicate<View> fits) {
        if (view == null || fits.test(view)) {
            return view;
        }
        for (int k = 0; view instanceof ViewGroup g && k < g.getChildCount(); k++) {
            View found = find(g.getChildAt(k), fits);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        mqtt.disconnect();
        mqtt.close();
    }
}
