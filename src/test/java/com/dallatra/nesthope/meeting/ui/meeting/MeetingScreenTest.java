package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.RUN;
import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.module.agora.AgoraRTCService;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.widgets.DelayTipsDialog;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;
import com.dallatra.nesthope.mqtt.MyMqttService;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.videogo.openapi.EZOpenSDK;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The meeting screen's own set-up and the meeting-wide MQTT events. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    /**
     * One mapper reads both the users' JSON from Backend and the broker payloads handed over by
     * the MQTT callback.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Runs after every test, passed or failed, so one test's RTC client, observers and invite list
     * do not carry into the next test's screen.
     */
    @After
    public void endMeeting() {
        MeetingScreens.endMeeting();
    }

    @Test
    public void openingTheScreenSetsUpTheMeeting() throws Exception {
        Backend.start();
        // Bob sets the meeting up before Ann opens her screen: he joins, turns the mark on with
        // data 2, locks AR on channel 2 and puts material mat-b1 in use on channel 1. The screen
        // has to load all of this when it opens.
        String bob = Backend.user("b1-bob-" + RUN);
        Backend.join("m-b1-setup-" + RUN, bob);
        Backend.get("netmeeting-service/mark/startMark?meetingId=m-b1-setup-" + RUN + "&data=2&orientation=1", bob);
        Backend.post("netmeeting-service/camera-ar/lock/m-b1-setup-" + RUN, bob, Map.of("channelNum", "2", "orientation", 1));
        Backend.post("hv-cloud-resource-library/ar-material/meeting/set-in-use/m-b1-setup-" + RUN, bob, Map.of("channelNum", "1", "arMaterial", Map.of("id", "mat-b1", "name", "board")));
        // Subscribes before the screen opens, because the broker does not hand an unretained
        // message to a client that subscribes after it was sent.
        BlockingQueue<JsonNode> beats = listen("mqtt/meeting-heart-beat");

        DartSide dart = DartSide.inMeeting("m-b1-setup-" + RUN, "b1-ann-" + RUN);
        MeetingViewModel model = MeetingViewModel.getInstance();
        // The heartbeats come from the MQTT service, so reading them only makes sense once that
        // service runs and the model reports it connected.
        until(() -> AndroidSystem.running(MyMqttService.class) != null && Boolean.TRUE.equals(model.getIsMqttConnected().getValue()));
        String ann = JSON.readTree(dart.user).get("userUUId").asText();
        // Filtering by Ann's uuid skips any other client's beats on the same shared topic.
        JsonNode beat = next(beats, ann);
        assertEquals("m-b1-setup-" + RUN, beat.get("meetingId").asText());
        // The time between two of Ann's beats must fall strictly between 8 and 12 s, for example
        // 10 s. The clock starts only after the first beat is taken, so poll latency of up to 100
        // ms counts toward the period. The failure message shows the measured milliseconds.
        long first = System.currentTimeMillis();
        next(beats, ann);
        long period = System.currentTimeMillis() - first;
        assertTrue(period + " ms", period > 8000 && period < 12000);
        // an EZVIZ token in the SDK (its cloud calls fail without one), the RTC service bound
        until(MeetingBridge::isEzvizTokenReady);
        // A cloud call of the SDK, made once the token is in place: page 0, one device.
        EZOpenSDK.getInstance().getDeviceList(0, 1);
        until(() -> AndroidSystem.running(AgoraRTCService.class) != null);
        // the mark already on, the AR lock, the material in use, the member list
        until(() -> Boolean.TRUE.equals(model.getIsOnMark().getValue()));
        // Bob's lock had channelNum "2", and it comes back on the model's AR lock event.
        assertEquals("2", model.getCameraARLockEvent().getValue().getChannelNum());
        until(() -> model.getActivatedArMaterial("1").getValue() != null);
        assertEquals("mat-b1", model.getActivatedArMaterial("1").getValue().getId());
        // Two members: Bob, who joined through the backend, and Ann.
        assertEquals(2, model.getMeetingMembers().getValue().size());
    }

    @Test
    public void meetingWideEventsReachTheScreen() throws Exception {
        DartSide dart = DartSide.inMeeting("m-b1-events-" + RUN, "b1-cat-" + RUN);
        MeetingViewModel model = MeetingViewModel.getInstance();
        // Dan must join only after the connection is up, or the join event would pass by unseen.
        until(() -> Boolean.TRUE.equals(model.getIsMqttConnected().getValue()));
        String dan = Backend.user("b1-dan-" + RUN);
        Backend.join("m-b1-events-" + RUN, dan);
        until(() -> model.getMeetingMembers().getValue().size() == 2);
        // The toast is awaited on its own, because it can show up after the member list has
        // already grown.
        until(() -> DartSide.toast() != null);
        assertEquals(dart.main.getString(R.string.user_join_meeting, "b1-dan-" + RUN), DartSide.toast());

        Backend.post("netmeeting-service/meeting-order-manage/update", dan, Map.of("id", "m-b1-events-" + RUN, "meetingTopic", "Renamed"));
        until(() -> "Renamed".equals(model.getMeetingDetail().getValue().getMeetingTopic()));
        // Eve's user_id comes from the JSON that Backend.user returns. Dan places the call, and
        // the screen sees one pending call.
        Backend.post("netmeeting-service/share/call/m-b1-events-" + RUN + "/" + JSON.readTree(Backend.user("b1-eve-" + RUN)).get("user_id").asText(), dan, null);
        until(() -> model.getMeetingCallings().getValue().size() == 1);
        // The serial is Dan's own userUUId, so the device is his personal app camera. The screen's
        // camera list then holds one entry.
        Backend.post("netmeeting-service/device/open-personal-device/m-b1-events-" + RUN, dan, Map.of("deviceType", Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), "deviceSerial", JSON.readTree(dan).get("userUUId").asText(), "mirror", false));
        until(() -> model.getMeetingCameraInfoList().getValue().size() == 1);
        // Events arrive on two topics: "public", where the meetingId travels in the body, and the
        // meeting's own "meetingId_<id>" topic.
        Backend.publish("public", Map.of("messageEvent", "6000", "meetingId", "m-b1-events-" + RUN, "msgContent", Map.of("lockWindow", true)));
        until(() -> model.getMeetingSettings().getValue().getLockWindow());
        Backend.publish("meetingId_m-b1-events-" + RUN, Map.of("messageEvent", "4000", "meetingId", "m-b1-events-" + RUN));
        until(() -> dart.main.getString(R.string.meeting_is_coming_to_an_end).equals(DartSide.toast()));

        // Dan ends the meeting through the backend. Ann's screen shows the DelayTipsDialog, and
        // "got it" finishes the top screen.
        Backend.post("netmeeting-service/meeting-order-manage/ending-meeting?meetingId=m-b1-events-" + RUN, dan, null);
        until(() -> ShadowDialog.getLatestDialog() instanceof DelayTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_got_it).performClick();
        until(() -> dart.top().isFinishing());
    }

    @Test
    public void aKickedOutMemberIsToldAndTheScreensClose() throws Exception {
        DartSide dart = DartSide.inMeeting("m-b1-kick-" + RUN, "b1-fay-" + RUN);
        until(() -> Boolean.TRUE.equals(MeetingViewModel.getInstance().getIsMqttConnected().getValue()));
        String gus = Backend.user("b1-gus-" + RUN);
        Backend.join("m-b1-kick-" + RUN, gus);
        // The kick is sent to everyone on "public", but toUserUUId names Fay, so her screen is the
        // one that reacts.
        Backend.publish("public", Map.of("messageEvent", "3008", "meetingId", "m-b1-kick-" + RUN, "toUserUUId", JSON.readTree(dart.user).get("userUUId").asText()));
        until(() -> ShadowDialog.getLatestDialog() instanceof DelayTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dart.main.getString(R.string.already_kick_out_of_meeting),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_got_it).performClick();
        until(() -> dart.top().isFinishing());
    }

    @Test
    public void aMemberLeavesByTheQuitDialog() throws Exception {
        Backend.start();
        // Hal joins before Ivy opens her screen, so the meeting already has a member when she
        // enters.
        Backend.join("m-b1-leave-" + RUN, Backend.user("b1-hal-" + RUN));
        DartSide dart = DartSide.inMeeting("m-b1-leave-" + RUN, "b1-ivy-" + RUN);
        MeetingActivity screen = (MeetingActivity) dart.top();
        // Ivy's role comes from her own member record, and the quit button's behaviour depends on
        // it, so the tap has to wait for that record.
        until(() -> MeetingViewModel.getInstance().getSelfMeetingMember().getValue() != null);
        // not the emcee: no popup with "end", the quit dialog at once
        screen.findViewById(R.id.iv_quit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeetingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(screen::isFinishing);
        // After Ivy confirms, only Hal is left on the server's member list.
        assertEquals(1, Backend.get("netmeeting-service/meeting-member/list/m-b1-leave-" + RUN, dart.user).get("data").size());
    }

    @Test
    public void theEmceeEndsTheMeetingForAll() throws Exception {
        DartSide dart = DartSide.inMeeting("m-b1-end-" + RUN, "b1-jon-" + RUN);
        MeetingActivity screen = (MeetingActivity) dart.top();
        // Jon is alone in the meeting. Both his role and a live MQTT connection are needed, since
        // the end is reported back over MQTT (3009).
        until(() -> MeetingViewModel.getInstance().getSelfMeetingMember().getValue() != null
                && Boolean.TRUE.equals(MeetingViewModel.getInstance().getIsMqttConnected().getValue()));
        screen.findViewById(R.id.iv_quit).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The "end" entry becomes visible only after the popup knows Jon's rights, so the test
        // waits for it before tapping.
        until(() -> popup.getContentView().findViewById(R.id.tv_end).getVisibility() == View.VISIBLE);
        popup.getContentView().findViewById(R.id.tv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // the backend ends it and tells everyone (3009): the ended dialog, then the screens close
        until(() -> ShadowDialog.getLatestDialog() instanceof DelayTipsDialog);
        // The status query says the meeting no longer exists once the backend has ended it.
        assertFalse(Backend.get("netmeeting-service/get/my-status?meetingId=m-b1-end-" + RUN + "&userUUId=x", dart.user).get("data").get("meetingExist").asBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_got_it).performClick();
        until(screen::isFinishing);
    }

    @Test
    public void aReconnectRejoinsTheMeeting() throws Exception {
        // The heartbeat queue is opened before the screen, so that Kim's first beat proves the
        // service is connected.
        BlockingQueue<JsonNode> beats = listen("mqtt/meeting-heart-beat");
        DartSide dart = DartSide.inMeeting("m-b1-rejoin-" + RUN, "b1-kim-" + RUN);
        MeetingActivity screen = (MeetingActivity) dart.top();
        MeetingViewModel model = MeetingViewModel.getInstance();
        until(() -> Boolean.TRUE.equals(model.getIsMqttConnected().getValue()));
        String kim = JSON.readTree(dart.user).get("userUUId").asText();
        next(beats, kim);
        // the service reports the connection lost, then back: the screen joins the meeting again (the server answers
        // each join with the member list, 3006)
        screen.mqttConnectStatusObservable.setConnected(false);
        // The meeting topic is subscribed between the drop and the return, so the 3006 answer to
        // the new join cannot be missed. An answer from the first join is not in this queue.
        BlockingQueue<JsonNode> joins = listen("mqtt/meetingId_m-b1-rejoin-" + RUN);
        screen.mqttConnectStatusObservable.setConnected(true);
        until(() -> joins.stream().anyMatch(m -> "3006".equals(m.path("messageEvent").asText())));
        // Besides the server's answer, the model must flag the connection as a reconnect.
        assertTrue(Boolean.TRUE.equals(model.getIsMqttReConnected().getValue()));
    }

    /**
     * Each call connects its own client with an id made from nanoTime. MQTT brokers drop an
     * earlier client when a new one connects with the same id, so unique ids keep several
     * listeners alive together. The Paho callback thread adds to a LinkedBlockingQueue, which the
     * test thread then polls.
     */
    private static BlockingQueue<JsonNode> listen(String topic) throws Exception {
        BlockingQueue<JsonNode> queue = new LinkedBlockingQueue<>();
        MqttClient client = new MqttClient("tcp://127.0.0.1:18830", "b1-test-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.subscribe(topic, (t, m) -> queue.add(JSON.readTree(m.getPayload())));
        return queue;
    }

    /**
     * Polls in 100 ms steps for up to 15 s and returns the first message whose userUUId matches.
     * Messages of other users are taken off the queue and lost. A missing or non-text userUUId
     * reads as "" through path, so it never matches. When time runs out, an AssertionError fails
     * the test.
     */
    private static JsonNode next(BlockingQueue<JsonNode> queue, String userUUId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            JsonNode m = queue.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && userUUId.equals(m.path("userUUId").asText())) {
                return m;
            }
        }
        throw new AssertionError("no message of " + userUUId);
    }
}
