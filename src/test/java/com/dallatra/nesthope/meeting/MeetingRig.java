package com.dallatra.nesthope.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/** Another party on the broker (a robot, a member's PC), for the meeting screen tests. */
public final class MeetingRig implements AutoCloseable {
    public static final ObjectMapper JSON = new ObjectMapper();
    private final MqttClient client;
    /** Messages seen on the watched topics, as JSON. */
    public final List<JsonNode> seen = new CopyOnWriteArrayList<>();

    /** Watches "mqtt/" + each topic. */
    public MeetingRig(String... topics) throws Exception {
        Backend.start();
        client = new MqttClient("tcp://127.0.0.1:18830", "rig-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        for (String topic : topics) {
            client.subscribe("mqtt/" + topic, 2, (t, m) -> seen.add(JSON.readTree(m.getPayload())));
        }
    }

    /** The first message seen that fits (the main looper runs while waiting); fails when none comes. */
    public JsonNode await(Predicate<JsonNode> fits) {
        DartSide.await(() -> seen.stream().anyMatch(fits));
        return seen.stream().filter(fits).findFirst().orElseThrow(() -> new AssertionError("no such message: " + seen));
    }

    /**
     * Another member puts a custom 3D model on screen 1 (3013 syncArMaterial) and its page loads: the page's
     * JavaScript bridge ("model").
     */
    public Object modelOnScreen1(FragmentActivity screen, String meetingId) throws Exception {
        Backend.publish("meetingId_" + meetingId, "{\"messageEvent\":\"3013\",\"fromUserUUId\":\"pc\",\"meetingId\":\"" + meetingId
                + "\",\"msgContent\":{\"type\":\"syncArMaterial\",\"channelNum\":\"1\",\"data\":"
                + "{\"id\":\"mat-b3\",\"type\":5,\"subType\":1,\"name\":\"Box\",\"link\":\"http://127.0.0.1:18080/oss/box.glb\"}}}");
        Fragment screen1 = screen.getSupportFragmentManager().findFragmentByTag("screen1");
        WebView[] web = new WebView[1];
        until(() -> screen1.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && (web[0] = web(f.getView())) != null));
        Object bridge = shadowOf(web[0]).getJavascriptInterface("model");
        js(bridge, "modelLoadFinish");
        return bridge;
    }

    /** Calls a method of a JavaScript bridge as the page's script does. */
    public static void js(Object bridge, String method, String... args) throws Exception {
        Method m = bridge.getClass().getMethod(method, Arrays.stream(args).map(a -> String.class).toArray(Class[]::new));
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    /** The (system) WebView in a view tree, or null. */
    public static WebView web(View view) {
        if (view instanceof WebView web) {
            return web;
        }
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            WebView found = web(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A picture of that size as a page hands it over: a PNG data URL. */
    public static String png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void close() throws Exception {
        client.disconnect();
        client.close();
    }
}
