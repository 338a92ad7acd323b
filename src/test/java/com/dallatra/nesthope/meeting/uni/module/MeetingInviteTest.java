/*
 * Checks that a signed-in uni user who calls, through MeetingInvite.nav, a user already ringing
 * them joins that pending call instead of ringing out. The callee's call is made directly on the
 * backend. Then nav must open the one-to-one meeting screen with no outgoing call screen. Finally,
 * the backend's member list for the callee's meeting must include the caller.
 */
package com.dallatra.nesthope.meeting.uni.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.ui.meeting.OneCallOneCallActivity;
import com.dallatra.nesthope.meeting.ui.meeting.OneToOneMeetingActivity;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** uni MeetingInvite.nav calls a user one to one; a user who rings the caller already is answered at once. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {
    @Test
    public void navToAUserRingingTheCallerAnswersTheirCall() throws Exception {
        // The short random suffix keeps both user names unique per run.
        String run = UUID.randomUUID().toString().substring(0, 8);
        UniPage uni = UniPage.signedIn("caller-" + run);
        String callee = Backend.user("callee-" + run);
        // the callee rings the caller first: a plain new call
        JsonNode ringing = Backend.post("netmeeting-service/one-call-one/call/" + uni.userInfo().getString("user_id"), callee, null).get("data");
        // Type 1 marks the callee's ring as a plain new call, the starting state the test relies
        // on.
        assertEquals(1, ringing.get("type").asInt());
        JSONObject receiver = new JSONObject();
        // The receiver is named by the callee's user id and a display name.
        receiver.put("userId", UniPage.info(callee).getString("user_id"));
        receiver.put("nickName", "Callee");
        uni.call("MeetingInvite", "nav", receiver);
        uni.await(() -> uni.screen(OneToOneMeetingActivity.class) != null);
        // No outgoing call screen opens: the caller goes straight into the meeting.
        assertNull(uni.screen(OneCallOneCallActivity.class));
        String meetingId = ringing.get("meetingInfo").get("meetingId").asText();
        // The meeting id comes from the callee's ring, so finding the caller's name in its member
        // list shows the caller joined that same meeting.
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + meetingId, callee).toString().contains("caller-" + run));
    }
}
