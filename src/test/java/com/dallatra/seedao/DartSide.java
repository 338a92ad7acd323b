package com.dallatra.seedao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity as the Dart side does: a method call on a channel, then the one reply. Screens that the
 * program starts are created and resumed as the system would, and are kept in {@link #screens}.
 */
public class DartSide {
    public final Activity main;
    public final List<Activity> screens = new ArrayList<>();
    /** Intents for other apps (no component of this app), as the system would hand them on. */
    public final List<Intent> handedOn = new ArrayList<>();
    private final BinaryMessenger messenger;

    public static final String MEETING = "com.dallatra.seedao/meeting";
    /** The user info JSON that this side handed to setUserInfo, once it did. */
    public String user;

    /**
     * MainActivity after initSdk, setUserInfo and joinMeeting of a new user of that name in the meeting (created by
     * the backend when it is new): the meeting screen is on top.
     */
    public static DartSide inMeeting(String meetingId, String userName) throws Exception {
        Backend.start();
        AndroidSystem.stopAll();
        // screens of an earlier test in this JVM no longer hear the event bus
        for (Field bus : List.of(EventBus.class.getDeclaredField("defaultInstance"), EventBusManager.class.getDeclaredField("instance"))) {
            bus.setAccessible(true);
            bus.set(null, null);
        }
        DartSide dart = new DartSide();
        dart.call(MEETING, "initSdk", null);
        MeetingScreens.until(MeetingBridge::isSdkReady);
        dart.user = Backend.user(userName);
        dart.call(MEETING, "setUserInfo", Map.of("userInfo", dart.user));
        String joined = dart.call(MEETING, "joinMeeting",
                Map.of("userInfo", dart.user, "joinInfo", Backend.join(meetingId, dart.user), "deviceId", "phone-" + userName));
        if (!"success: joined".equals(joined)) {
            throw new IllegalStateException(joined);
        }
        return dart;
    }

    public DartSide() {
        // the phone's shared storage (Robolectric's device has none, and Environment.isExternalStorageManager throws)
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        main = activity;
        screens.add(activity);
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Runs the main looper until the condition holds (10 s at most); work of the app's threads lands there. */
    public static void await(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // the looper's clock goes on as the real one does, so delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The reply: "success: value", "error: CODE message" or "notImplemented". */
    public String call(String channel, String method, Map<String, Object> arguments) {
        String[] reply = new String[1];
        messenger.invoke(channel, method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = "success: " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error: " + code + " " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // the meeting bridge answers from its own thread through the main looper
        await(() -> reply[0] != null);
        openStartedScreens();
        return reply[0];
    }

    /** One line of the start command's input: channel, method, JSON arguments. */
    public String call(String line) throws Exception {
        String[] parts = line.trim().split("\\s+", 3);
        @SuppressWarnings("unchecked")
        Map<String, Object> args = parts.length > 2 ? new ObjectMapper().readValue(parts[2], Map.class) : null;
        return call(parts[0], parts[1], args);
    }

    /** Creates each activity that was started since the last look, as the system would. */
    public void openStartedScreens() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                screens.add(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
            } else {
                handedOn.add(intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    /** The app's activity class that the intent names. */
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast (the app's ToastUtil shows its text in a view of its own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    public Activity top() {
        return screens.get(screens.size() - 1);
    }
}
