/*
 * setUp grants camera and mic, signs a caller in, calls a new callee, reads the meeting id from
 * the callee's pending call and answers it as the callee, then waits for the one-to-one screen.
 * The tests check the screen's binding and, as the callee, the backend: caller() finds the caller
 * among the members, and marking() reads the mark flag. One test runs through RTC, camera, mic,
 * marks, content switch, chat and quit. The others rejoin after a broker drop, load the model list
 * after its screen is gone, and zoom the small video window.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.MeetingChatInfo;
import com.dallatra.nesthope.meeting.widgets.MeetingViewSwapDialog;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatView;
import com.dallatra.nesthope.mqtt.MyMqttService;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The one-to-one meeting of a call that the callee answered. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneMeetingActivityTest {
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    private UniPage uni;
    private String callee;
    private String meetingId;
    private OneToOneMeetingActivity screen;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before the screen opens, so it can start the camera and mic
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        uni = UniPage.signedIn("caller-" + run);
        callee = Backend.user("callee-" + run);
        JSONObject receiver = new JSONObject();
        receiver.put("userId", UniPage.info(callee).getString("user_id"));
        uni.call("MeetingInvite", "nav", receiver);
        uni.await(() -> uni.screen(OneCallOneCallActivity.class) != null);
        meetingId = Backend.get("netmeeting-service/check-calling-exists", callee).get("data").get("meetingInfo").get("meetingInfo").get("meetingId").asText();
        Backend.post("netmeeting-service/one-call-one/answer", callee, Map.of("type", 1, "meetingInfo", Map.of("meetingId", meetingId)));
        uni.await(() -> uni.screen(OneToOneMeetingActivity.class) != null);
        screen = uni.screen(OneToOneMeetingActivity.class);
    }

    @Test
    public void rtcMicCameraMarksContentChatAndQuit() throws Exception {
        // RTC: a peer in the meeting's channel hears the caller
        List<Integer> heard = new CopyOnWriteArrayList<>();
        // A second engine acts as the peer. onUserJoined records the uid of anyone who joins, in a
        // CopyOnWriteArrayList because the handler may call back from another thread.
        RtcEngine peer = RtcEngine.create(screen, "app", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard.add(uid);
            }
        });
        // Each check leaves and joins the meeting's channel again, with token "t" and uid 5, until
        // someone has been heard joining.
        uni.await(() -> {
            peer.leaveChannel();
            peer.joinChannel("t", meetingId, 5, new ChannelMediaOptions());
            return !heard.isEmpty();
        });

        // the camera opens a second after entering; a tap closes it, another opens it
        uni.await(() -> caller().path("cameraOn").asBoolean() && screen.getBinding().ivCamera.isSelected());
        screen.getBinding().ivCamera.performClick();
        uni.await(() -> !caller().path("cameraOn").asBoolean());

        // The mic state is captured before the tap, and only a change is asserted, in either
        // direction.
        boolean micOn = screen.getBinding().ivMicrophone.isSelected();
        screen.getBinding().ivMicrophone.performClick();
        uni.await(() -> screen.getBinding().ivMicrophone.isSelected() != micOn);

        // marks on the callee's screen
        uni.await(() -> screen.getScreenMeetingMember() != null);
        screen.getBinding().navMark.performClick();
        uni.await(() -> marking());
        screen.getBinding().btnMarkFinish.performClick();
        uni.await(() -> !marking());

        // content switch: a model for the screen
        // (offered once the end of the mark has reached the screen)
        uni.await(() -> {
            screen.getBinding().navScreenContentSwitch.performClick();
            return ShadowDialog.getLatestDialog() instanceof MeetingViewSwapDialog;
        });
        Dialog swap = ShadowDialog.getLatestDialog();
        swap.findViewById(R.id.tv_select_model).performClick();
        // Starts the activity that the tap on the dialog requested.
        uni.openStartedScreens();
        assertNotNull(uni.screen(ModelSelectActivity.class));

        // the chat opens, and the callee's message reaches it over MQTT
        screen.getBinding().navChat.performClick();
        uni.openStartedScreens();
        OneToOneMessageListActivity chat = uni.screen(OneToOneMessageListActivity.class);
        // A text message from the callee to the caller, sent as event 3012 on the meeting's topic
        // with its content as a JSON string.
        MeetingChatInfo hello = new MeetingChatInfo();
        hello.setMeetingId(meetingId);
        hello.setType("text");
        hello.setText("hello caller");
        hello.setDate(new Date());
        hello.setFromUser(new MeetingChatInfo.User(UniPage.info(callee).getString("userUUId"), "callee-" + run));
        hello.setToUser(new MeetingChatInfo.User(uni.userInfo().getString("userUUId"), "caller-" + run));
        Backend.publish("meetingId_" + meetingId, Map.of("event", "3012", "messageContent", JsonUtil.obj2String(hello)));
        // Waits until a view showing the text appears in the chat's message list.
        MeetingPeer.awaitView(() -> chat.findViewById(com.dallatra.nesthope.component.R.id.msg_list), MeetingPeer.text("hello caller"));

        screen.getBinding().ivQuit.performClick();
        uni.await(screen::isFinishing);
        // Quitting the one-to-one meeting ends it: the callee's status query no longer finds it.
        assertFalse(Backend.get("netmeeting-service/get/my-status?meetingId=" + meetingId + "&userUUId=x", callee).get("data").get("meetingExist").asBoolean());
    }

    @Test
    public void rejoinsAfterTheBrokerDropsIt() throws Exception {
        String uuid = uni.userInfo().getString("userUUId");
        uni.await(() -> caller() != null);
        // The caller is taken off the member list on the server, so the caller can reappear there
        // only if the app joins again.
        Backend.post("netmeeting-service/meeting-order-manage/leave-meeting", uni.user, Map.of("meetingId", meetingId, "userUUId", uuid));
        // the broker drops the app's connection when another client takes its id
        MqttClient thief = new MqttClient("tcp://127.0.0.1:18830", MyMqttService.CLIENT_ID, new MemoryPersistence());
        thief.connect();
        thief.disconnect();
        thief.close();
        // The running service instance is read once, and then its own connection flag must go
        // false.
        MyMqttService service = AndroidSystem.running(MyMqttService.class);
        uni.await(() -> !service.isConnected());
        // the service tries again 3 s after losing the connection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The caller reappearing on the list shows that the service reconnected and the meeting
        // was joined again.
        uni.await(() -> caller() != null);
    }

    @Test
    public void theModelListLoadsAfterTheUserLeftIt() throws Exception {
        // gotoActivity only asks for the activity. Robolectric builds it from the app's next
        // started intent, and setup takes it through create, start and resume.
        ModelSelectActivity.gotoActivity(screen, screen.getMeetingType(), "1", 0);
        ActivityController<ModelSelectActivity> select = Robolectric.buildActivity(ModelSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the select screen is the material list, kept here beyond its
        // screen's destruction.
        ArMaterialFragment list = (ArMaterialFragment) select.get().getSupportFragmentManager().getFragments().get(0);
        select.pause().stop().destroy();
        // the list's load thread gets to its (pull refresh) load only now: it posts the loading dialog
        list.loadPaging(true, 1, 10);
        // No assertion: the test passes as long as running the posted work after the screen's
        // destruction does not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The caller as a member of the meeting, or null. */
    private JsonNode caller() {
        // Scans the member list for the caller's name. Checked exceptions are wrapped so the
        // method can be called from the await conditions.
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
            // True while the server reports the meeting's mark as on.
            return Backend.get("netmeeting-service/mark/getAllData/" + meetingId, callee).get("data").get("mark").asBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theSmallVideoWindowZooms() throws Exception {
        uni.await(() -> screen.findViewById(R.id.iv_zoom_btn) != null);
        View window = screen.findViewById(R.id.iv_zoom_btn);
        // Walks up from the zoom button to the FloatView that wraps the small video.
        while (!(window instanceof FloatView)) {
            window = (View) window.getParent();
        }
        // The width is read from the layout params before the tap.
        int width = window.getLayoutParams().width;
        screen.findViewById(R.id.iv_zoom_btn).performClick();
        // A 100 ms clock advance lets the zoom's posted work run before the window's actual width
        // is compared with the earlier width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(width, window.getWidth());
    }
}
