package com.dallatra.nesthope.meeting.ui.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraRTCService;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;

import io.agora.rtc2.RtcEngine;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** A user in a meeting with mic and camera permissions, the meeting's RTC engine and its server-side state. */
public final class MeetingRoom {
    public final String meetingId;
    public final DartSide dart;
    public final MeetingActivity screen;

    public MeetingRoom(String meetingId, String userName) throws Exception {
        this.meetingId = meetingId + "-" + MeetingScreens.RUN;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the shared observables start anew, as the earlier meeting screen's onDestroy leaves them
        Obs.deleteAllObservers();
        dart = DartSide.inMeeting(this.meetingId, userName + "-" + MeetingScreens.RUN);
        screen = (MeetingActivity) dart.top();
        MeetingScreens.until(() -> engine() != null);
    }

    /** The engine of the meeting's RTC service (the one AgoraClient is bound to), once it has one. */
    public static RtcEngine engine() {
        try {
            Field service = BaseAgoraClient.class.getDeclaredField("agoraRTCService");
            Field engine = BaseAgoraRTCService.class.getDeclaredField("mRtcEngine");
            service.setAccessible(true);
            engine.setAccessible(true);
            Object bound = service.get(AgoraClient.getInstance());
            return bound == null ? null : (RtcEngine) engine.get(bound);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This user as a member on the server. */
    public JsonNode self() throws Exception {
        String uuid = new ObjectMapper().readTree(dart.user).get("userUUId").asText();
        for (JsonNode m : server("meeting-member/list/")) {
            if (m.get("userUUId").asText().equals(uuid)) return m;
        }
        throw new IllegalStateException("not a member: " + uuid);
    }

    /** The drawer row of the device of that serial, laid out as when the drawer is open; null while it has none. */
    public View cameraRow(String serial) {
        RecyclerView list = screen.findViewById(R.id.rv_camera_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.click_view).getTag() instanceof MeetingDevice d && serial.equals(d.getDeviceSerial())) return row;
        }
        return null;
    }

    /** The fragment that a screen shows under that tag (a device id), or null. */
    public Fragment shown(String tag) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            Fragment child = f instanceof BaseScreenFragment ? f.getChildFragmentManager().findFragmentByTag(tag) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The meeting's device of that serial on the server, or a missing node. */
    public JsonNode device(String serial) throws Exception {
        for (JsonNode d : devices()) {
            if (d.get("deviceSerial").asText().equals(serial)) return d;
        }
        return MissingNode.getInstance();
    }

    /** Adds a hall camera of the back office (numeric id, serial, channel 1, more fields: modelName, deviceFunc) to the catalog; its id. */
    public static String seedHallCamera(String serial, String type, Map<String, Object> more) throws Exception {
        String id = "17" + String.format("%016d", System.nanoTime() % 10_000_000_000_000_000L);
        Map<String, Object> device = new HashMap<>(more);
        device.putAll(Map.of("id", id, "deviceSerial", serial, "label", serial, "type", type, "channelNo", 1));
        Backend.post("stub/seed/hall-device", null, device);
        return id;
    }

    /** The meeting's devices on the server. */
    public JsonNode devices() throws Exception {
        return server("device/list/");
    }

    private JsonNode server(String path) throws Exception {
        return Backend.get("netmeeting-service/" + path + meetingId, dart.user).get("data");
    }

    /** Awaits a condition that may ask the server (a failed request counts as not yet); fails when it does not hold. */
    public static void await(Check check) {
        MeetingScreens.until(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        });
    }

    public interface Check {
        boolean holds() throws Exception;
    }
}
