package com.dallatra.nesthope.meeting.uni.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.agora.OneToOneAgoraClient;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.nesthope.meeting.widgets.MqttReceiveManager;
import com.dallatra.nesthope.mqtt.MqttManager;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A uni-app page (PandoraEntryActivity) that loads the app's native modules as the uni-app front end does; the
 * screens the app starts are created as the system would ({@link #screens}).
 */
public final class UniPage {
    public final PandoraEntryActivity page;
    public final List<Activity> screens = new ArrayList<>();
    public final UniSDKInstance.Callback mqttMessages = new UniSDKInstance.Callback();
    /** The signed-in user's info JSON. */
    public String user;
    private final Map<String, UniModule> modules = new HashMap<>();

    public UniPage() throws Exception {
        Backend.start();
        // a new process: no MQTT or RTC service bound yet, no invite receiver registered, no screen open or
        // hearing the event bus; ring tones play (an hour, longer than any call)
        AndroidSystem.stopAll();
        MqttManager.getInstance().destroy();
        AgoraClient.getInstance().destroy();
        OneToOneAgoraClient.getInstance().destroy();
        Field receiver = MqttReceiveManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(MqttReceiveManager.getInstance(), null);
        for (Field bus : List.of(EventBus.class.getDeclaredField("defaultInstance"), EventBusManager.class.getDeclaredField("instance"))) {
            bus.setAccessible(true);
            bus.set(null, null);
        }
        while (!App.getInstance().noActivity()) {
            App.getInstance().removeActivity(App.getInstance().peekActivity());
        }
        MeetingCallManager.getInstance().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        page = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        screens.add(page);
    }

    /**
     * Common.init, Common.login of a new user, the MQTT options and connect, as the front end starts: the user's
     * topics are subscribed once this returns.
     */
    public static UniPage signedIn(String name) throws Exception {
        return signedIn(new UniPage(), Backend.user(name));
    }

    public static UniPage signedIn(UniPage uni, String user) throws Exception {
        uni.call("Common", "init");
        uni.user = user;
        uni.call("Common", "login", JSON.parseObject(uni.user));
        JSONObject options = new JSONObject();
        options.put("endPoint", PropertiesUtils.getInstance().getProperty("MQTT_END_POINT"));
        options.put("port", PropertiesUtils.getInstance().getProperty("MQTT_PORT"));
        options.put("instanceId", "i");
        options.put("accessKey", "a");
        options.put("secretKey", "s");
        options.put("clientId", "uni-" + UUID.randomUUID());
        uni.call("MqttUniModule", "setOptions", options);
        uni.call("MqttUniModule", "message", uni.mqttMessages);
        uni.call("MqttUniModule", "connect", new UniSDKInstance.Callback(), new UniSDKInstance.Callback(), new UniSDKInstance.Callback());
        // the user's topic is subscribed when a probe on it comes back
        String probe = "{\"probe\":\"" + UUID.randomUUID() + "\"}";
        int[] tick = {0};
        DartSide.await(() -> {
            if (tick[0]++ % 20 == 0) {
                Backend.publish("user_" + uni.userInfo().getString("userUUId"), probe);
            }
            return uni.mqttMessages.received.contains(probe);
        });
        if (!uni.mqttMessages.received.contains(probe)) {
            throw new IllegalStateException("user topic not subscribed");
        }
        return uni;
    }

    public JSONObject userInfo() {
        return info(user);
    }

    public static JSONObject info(String user) {
        return JSON.parseObject(user);
    }

    /** Calls a module method as a page script does (the module is created once per page). */
    public Object call(String module, String method, Object... args) throws Exception {
        UniModule m = modules.get(module);
        if (m == null) {
            m = page.getUniSDKInstance().createModule(module);
            modules.put(module, m);
        }
        Object result = page.getUniSDKInstance().invoke(m, method, args);
        openStartedScreens();
        return result;
    }

    /** Runs the main looper until the condition holds, creating the screens started meanwhile; fails when it does not hold. */
    public void await(java.util.function.BooleanSupplier condition) {
        MeetingScreens.until(() -> {
            openStartedScreens();
            return condition.getAsBoolean();
        });
    }

    public void openStartedScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                screens.add(Robolectric.buildActivity(DartSide.activityClass(intent), intent).setup().get());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest open screen of that class, or null. */
    public <T extends Activity> T screen(Class<T> type) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (type.isInstance(screens.get(i)) && !screens.get(i).isFinishing()) {
                return type.cast(screens.get(i));
            }
        }
        return null;
    }
}
