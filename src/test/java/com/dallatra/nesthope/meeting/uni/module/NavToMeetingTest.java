/*
 * Drives the NavToMeeting native module through a uni-app page in the order the front end calls
 * it: Common.init, then the join info from a backend join, the login-join type, the user, and
 * finally nav. After each call UniPage creates the screens that were started. The test then checks
 * that a MeetingActivity is open and that App holds the meeting ID, join type and user name that
 * were passed in.
 */
package com.dallatra.nesthope.meeting.uni.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.seedao.Backend;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** uni NavToMeeting takes the join info, meeting type and user, and opens the meeting screen. */
@RunWith(RobolectricTestRunner.class)
public class NavToMeetingTest {
    @Test
    public void navOpensTheMeeting() throws Exception {
        // An eight-character random suffix keeps the meeting and user names unique per run, so
        // earlier runs against the same backend don't collide.
        String run = UUID.randomUUID().toString().substring(0, 8);
        UniPage uni = new UniPage();
        String user = Backend.user("nav-" + run);
        uni.call("Common", "init");
        uni.call("NavToMeeting", "getJoinMeetingInfo", JSON.parseObject(Backend.join("m-c55-" + run, user)));
        JSONObject type = new JSONObject();
        type.put("type", Constant.JoinMeetingType.LOGIN_JOIN.getCode());
        uni.call("NavToMeeting", "getMeetingType", type);
        uni.call("NavToMeeting", "getUserInfo", JSON.parseObject(user));
        uni.call("NavToMeeting", "nav");
        assertNotNull(uni.screen(MeetingActivity.class));
        assertEquals("m-c55-" + run, App.getInstance().getCurrentMeetingId());
        assertEquals(Constant.JoinMeetingType.LOGIN_JOIN.getCode(), App.getInstance().getJoinMeetingType());
        assertEquals("nav-" + run, App.getInstance().getUserInfo().getUserName());
    }
}
