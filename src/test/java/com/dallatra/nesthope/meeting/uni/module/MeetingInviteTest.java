package com.dallatra.nesthope.meeting.uni.module;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.ui.meeting.OneCallOneCallActivity;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 57: uni MeetingInvite.nav calls a user one to one and shows the calling screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {
    @Test
    public void navCallsTheUser() throws Exception {
        String run = UUID.randomUUID().toString().substring(0, 8);
        UniPage uni = UniPage.signedIn("caller-" + run);
        String callee = Backend.user("callee-" + run);
        JSONObject receiver = new JSONObject();
        receiver.put("userId", UniPage.info(callee).getString("user_id"));
        receiver.put("nickName", "Callee");
        uni.call("MeetingInvite", "nav", receiver);
        uni.await(() -> uni.screen(OneCallOneCallActivity.class) != null);
        assertEquals("Callee", ((TextView) uni.screen(OneCallOneCallActivity.class).findViewById(R.id.tv_name)).getText().toString());
        JsonNode call = Backend.get("netmeeting-service/check-calling-exists", callee).get("data").get("meetingInfo");
        assertEquals(Constant.MeetingCallType.ONE_TO_ONE.getCode().intValue(), call.get("callType").asInt());
        assertEquals("caller-" + run, call.get("fromUserInfo").get("userName").asText());
    }
}
