package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.nesthope.meeting.widgets.MeetingViewSwapDialog;
import com.dallatra.nesthope.mqtt.MyMqttService;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 49: the one-to-one meeting of a call that the callee answered. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneMeetingActivityTest {
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    private UniPage uni;
    private String callee;
    private String meetingId;
    private OneToOneMeetingActivity screen;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        uni = UniPage.signedIn("caller-" + run);
        callee = Backend.user("callee-" + run);
        JSONObject receiver = new JSONObject();
        receiver.put("userId", UniPage.info(callee).getString("user_id"));
        uni.call("MeetingInvite", "nav", receiver);
        uni.await(() -> uni.screen(OneCallOneCallActivity.class) != null);
        meetingId = Backend.get("netmeeting-service/check-calling-exists", callee).get("data").get("meetingInfo").get("meetingInfo").get("meetingId").asText();
        UniPage.post("netmeeting-service/one-call-one/answer", callee, Map.of("type", 1, "meetingInfo", Map.of("meetingId", meetingId)));
        uni.await(() -> uni.screen(OneToOneMeetingActivity.class) != null);
        screen = uni.screen(OneToOneMeetingActivity.class);
    }

    @Test
    public void rtcMicCameraMarksContentChatAndQuit() throws Exception {
        // RTC: a peer in the meeting's channel hears the caller
        List<Integer> heard = new CopyOnWriteArrayList<>();
        RtcEngine peer = RtcEngine.create(screen, "app", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard.add(uid);
            }
        });
        uni.await(() -> {
            peer.leaveChannel();
            peer.joinChannel("t", meetingId, 5, new ChannelMediaOptions());
            return !heard.isEmpty();
        });
        assertFalse(heard.isEmpty());

        // the camera opens a second after entering; a tap closes it, another opens it
        uni.await(() -> caller().path("cameraOn").asBoolean());
        assertTrue(caller().get("cameraOn").asBoolean());
        uni.await(() -> screen.getBinding().ivCamera.isSelected());
        screen.getBinding().ivCamera.performClick();
        uni.await(() -> !caller().path("cameraOn").asBoolean());
        assertFalse(caller().get("cameraOn").asBoolean());

        boolean micOn = screen.getBinding().ivMicrophone.isSelected();
        screen.getBinding().ivMicrophone.performClick();
        uni.await(() -> screen.getBinding().ivMicrophone.isSelected() != micOn);
        assertTrue(screen.getBinding().ivMicrophone.isSelected() != micOn);

        // marks on the callee's screen
        uni.await(() -> screen.getScreenMeetingMember() != null);
        screen.getBinding().navMark.performClick();
        uni.await(() -> marking());
        assertTrue(marking());
        screen.getBinding().btnMarkFinish.performClick();
        uni.await(() -> !marking());
        assertFalse(marking());

        // content switch: a model for the screen
        // (offered once the end of the mark has reached the screen)
        uni.await(() -> {
            screen.getBinding().navScreenContentSwitch.performClick();
            return ShadowDialog.getLatestDialog() instanceof MeetingViewSwapDialog;
        });
        Dialog swap = ShadowDialog.getLatestDialog();
        swap.findViewById(R.id.tv_select_model).performClick();
        uni.openStartedScreens();
        assertNotNull(uni.screen(ModelSelectActivity.class));

        screen.getBinding().navChat.performClick();
        uni.openStartedScreens();
        assertNotNull(uni.screen(OneToOneMessageListActivity.class));

        screen.getBinding().ivQuit.performClick();
        uni.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertFalse(Backend.get("netmeeting-service/get/my-status?meetingId=" + meetingId + "&userUUId=x", callee).get("data").get("meetingExist").asBoolean());
    }

    @Test
    public void rejoinsAfterTheBrokerDropsIt() throws Exception {
        String uuid = uni.userInfo().getString("userUUId");
        uni.await(() -> caller() != null);
        UniPage.post("netmeeting-service/meeting-order-manage/leave-meeting", uni.user, Map.of("meetingId", meetingId, "userUUId", uuid));
        // the broker drops the app's connection when another client takes its id
        MqttClient thief = new MqttClient("tcp://127.0.0.1:18830", MyMqttService.CLIENT_ID, new MemoryPersistence());
        thief.connect();
        thief.disconnect();
        thief.close();
        MyMqttService service = AndroidSystem.running(MyMqttService.class);
        uni.await(() -> !service.isConnected());
        // the service tries again 3 s after losing the connection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        uni.await(() -> caller() != null);
        assertNotNull(caller());
    }

    /** The caller as a member of the meeting, or null. */
    private JsonNode caller() {
        try {
            for (JsonNode m : Backend.get("netmeeting-service/meeting-member/list/" + meetingId, callee).get("data")) {
                if (m.get("name").asText().equals("caller-" + run)) {
                    return m;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean marking() {
        try {
            return Backend.get("netmeeting-service/mark/getAllData/" + meetingId, callee).get("data").get("mark").asBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
