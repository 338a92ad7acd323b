package com.dallatra.nesthope.meeting.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingCallReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MerchantsCallReceiveActivity;
import com.dallatra.seedao.Backend;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * An invite reaches the callee over MQTT or by check-calling-exists, and opens the screen of its call type; none
 * opens over the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingCallManagerTest {
    @Test
    public void invitesOpenTheScreenOfTheirCallType() throws Exception {
        String run = UUID.randomUUID().toString().substring(0, 8);
        Backend.start();
        // a seat call rings before the callee signs in: the check at login finds it
        String callee = Backend.user("callee-" + run);
        Backend.post("stub/ring", callee, Map.of("callType", Constant.MeetingCallType.SEAT.getCode(),
                "fromUserUUId", "seat-" + run, "fromUserName", "Seat", "toUserUUId", UniPage.info(callee).getString("userUUId"),
                "payload", Map.of("tenantId", "000000", "hallId", "h1")));
        // the app may start screens from the background (overlay permission granted)
        ShadowSettings.setCanDrawOverlays(true);
        UniPage uni = UniPage.signedIn(new UniPage(), callee);
        uni.await(() -> uni.screen(MerchantsCallReceiveActivity.class) != null);

        // a meeting invite arrives over MQTT
        String caller = Backend.user("caller-" + run);
        Backend.join("m-c43-" + run, caller);
        Backend.post("netmeeting-service/share/call/m-c43-" + run + "/" + UniPage.info(callee).getString("user_id"), caller, null);
        uni.await(() -> uni.screen(MeetingCallReceiveActivity.class) != null);
        MeetingCallReceiveActivity screen = uni.screen(MeetingCallReceiveActivity.class);
        assertNotNull(screen);
        assertEquals("caller-" + run, ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void invitesWaitWhileTheMeetingScreenIsOnTop() throws Exception {
        String run = UUID.randomUUID().toString().substring(0, 8);
        ShadowSettings.setCanDrawOverlays(true);
        UniPage uni = UniPage.signedIn("busy-" + run);
        uni.call("NavToMeeting", "getJoinMeetingInfo", JSON.parseObject(Backend.join("m-c43b-" + run, uni.user)));
        uni.call("NavToMeeting", "nav");
        String caller = Backend.user("caller-" + run);
        Backend.join("m-c43c-" + run, caller);
        Backend.post("netmeeting-service/share/call/m-c43c-" + run + "/" + uni.userInfo().getString("user_id"), caller, null);
        // a message after the invite on the same topic: once it is through, so is the invite
        String probe = "{\"probe\":\"" + run + "\"}";
        Backend.publish("user_" + uni.userInfo().getString("userUUId"), probe);
        uni.await(() -> uni.mqttMessages.received.contains(probe));
        uni.openStartedScreens();
        assertNull(uni.screen(MeetingCallReceiveActivity.class));
    }
}
