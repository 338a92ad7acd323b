/*
 * Robolectric tests of MQTT messaging and the timing service. The first test binds MyMqttService
 * through MqttManager, publishes on the broker and expects a broadcast with action ACTION_ID whose
 * "message" extra holds the payload. The second test drives MqttUniModule through a signed-in
 * UniPage and checks its subscribe, publish and unsubscribe against a separate Paho client on the
 * same broker. The third test fires the alarm that TimingService sets and checks that the next
 * alarm comes 20 seconds later.
 */
package com.dallatra.nesthope.mqtt;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The MQTT service, its uni-app module and the timing service. */
@RunWith(RobolectricTestRunner.class)
public class MqttServicesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own random topic.
     */
    private final String topic = "t-" + UUID.randomUUID();

    @Test
    public void serviceRebroadcastsEachMessage() throws Exception {
        // Starts the broker and server if nothing listens yet, destroys services left from earlier
        // tests, and clears the MqttManager singleton so that the bind below starts a fresh
        // connection.
        Backend.start();
        AndroidSystem.stopAll();
        MqttManager.getInstance().destroy();
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().init(app);
        List<String> messages = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter(MyMqttService.ACTION_ID), Context.RECEIVER_NOT_EXPORTED);
        MqttManager.getInstance().bindMqttService(app);
        // The subscribe is tried again on each poll until the client is connected and subscribe
        // returns true. Backend.publish adds the "mqtt/" prefix, so the subscription uses it too.
        until(() -> MqttManager.getInstance().isConnected() && MqttManager.getInstance().subscribe("mqtt/" + topic, 2));
        // A String payload is published as it is, so the broadcast extra must equal this exact
        // JSON text.
        Backend.publish(topic, "{\"event\":\"x\"}");
        until(() -> messages.contains("{\"event\":\"x\"}"));
    }

    @Test
    public void uniModuleConnectsSubscribesAndPublishes() throws Exception {
        UniPage uni = UniPage.signedIn("mqtt-" + UUID.randomUUID());
        assertEquals(true, uni.call("MqttUniModule", "isConnected"));
        uni.call("MqttUniModule", "subscribe", topic, 1);
        // The peer uses the same broker port as Backend. It subscribes to the bare topic, so the
        // module's publish is expected to use the topic as given.
        MqttClient peer = new MqttClient("tcp://127.0.0.1:18830", "peer-" + UUID.randomUUID(), new MemoryPersistence());
        List<String> heard = new CopyOnWriteArrayList<>();
        peer.connect();
        peer.subscribe(topic, (t, m) -> heard.add(new String(m.getPayload())));
        uni.call("MqttUniModule", "publish", topic, "hello", 1);
        until(() -> heard.contains("hello") && uni.mqttMessages.received.contains("hello"));

        uni.call("MqttUniModule", "unsubscribe", topic);
        uni.call("MqttUniModule", "publish", topic, "after", 1);
        // Once the peer has heard "after", the broker has already delivered it, so the module's
        // empty list at that point reflects the unsubscribe.
        until(() -> heard.contains("after"));
        assertFalse(uni.mqttMessages.received.contains("after"));
        peer.disconnect();
        peer.close();

        UniSDKInstance.Callback disconnected = new UniSDKInstance.Callback();
        uni.call("MqttUniModule", "connect", new UniSDKInstance.Callback(), disconnected, new UniSDKInstance.Callback());
        uni.call("MqttUniModule", "disconnect");
        // After disconnect, isConnected must return false.
        assertEquals(false, uni.call("MqttUniModule", "isConnected"));
        uni.call("MqttUniModule", "release");
    }

    @Test
    public void timingServiceRearmsItsAlarmEvery20Seconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.startService(new Intent(context, TimingService.class));
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The first alarm is due at once, at or before the current elapsed time.
        assertTrue(first.triggerAtTime <= SystemClock.elapsedRealtime());
        long fired = SystemClock.elapsedRealtime();
        alarms.fireAlarm(first);
        until(() -> alarms.peekNextScheduledAlarm() != null);
        long next = alarms.peekNextScheduledAlarm().triggerAtTime - fired;
        // The next trigger is measured from the moment of firing; the window from 20000 up to
        // 21000 ms allows for the time that passes while polling.
        assertTrue(next >= 20_000 && next < 21_000);
    }
}
