package com.dallatra.nesthope.meeting.uni.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.ui.meeting.UserBusinessCardCallReceiveActivity;
import com.dallatra.nesthope.meeting.utils.SPUtil;
import com.dallatra.seedao.Backend;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 56: uni Common keeps the user, token, language and tenant that the front end hands it; a call of another tenant switches it. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Event.SwitchTenantFinishedEvent event) {
        events.add(event);
    }

    @Test
    public void keepsWhatTheFrontEndHandsIt() throws Exception {
        UniPage uni = UniPage.signedIn("common-" + UUID.randomUUID());
        JSONObject user = uni.userInfo();
        assertEquals(user.getString("userUUId"), App.getInstance().getUserInfo().getUserUUId());

        // a business-card call of another tenant, answered on the call screen: the page switches, then it is answered
        UniSDKInstance.Callback tenant = new UniSDKInstance.Callback();
        uni.call("Common", "switchTenant", tenant);
        Map<String, Object> ring = Map.of("callType", Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), "fromUserUUId", "card-" + UUID.randomUUID(),
                "fromUserName", "Visitor", "toUserUUId", user.getString("userUUId"), "payload", Map.of("tenantId", "200000"));
        String meetingId = Backend.post("stub/ring", uni.user, ring).get("data").get("meetingInfo").get("meetingId").asText();
        uni.await(() -> uni.screen(UserBusinessCardCallReceiveActivity.class) != null);
        uni.screen(UserBusinessCardCallReceiveActivity.class).findViewById(R.id.iv_answer).performClick();
        assertEquals(List.of("200000"), tenant.received);
        EventBusManager.getInstance().register(this);
        user.put("tenant_id", "200000");
        uni.call("Common", "switchTenantFinished", user);
        EventBusManager.getInstance().unRegister(this);
        assertEquals("200000", App.getInstance().getUserInfo().getTenantId());
        assertEquals(1, events.size());
        uni.await(() -> uni.screen(MeetingActivity.class) != null);
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + meetingId, uni.user).toString().contains(user.getString("user_name")));

        user.put("access_token", "refreshed");
        uni.call("Common", "refreshToken", user);
        assertEquals("refreshed", App.getInstance().getUserInfo().getAccessToken());
        App.getInstance().setUserInfo(null);
        UniSDKInstance.Callback stored = new UniSDKInstance.Callback();
        uni.call("Common", "setUserInfoCallback", stored);
        assertEquals("refreshed", ((UserInfo) stored.received.get(0)).getAccessToken());
        assertEquals("refreshed", App.getInstance().getUserInfo().getAccessToken());

        uni.call("Common", "switchLanguage", "en-US");
        assertEquals("en-US", App.getInstance().getLanguage());
        assertEquals("en-US", SPUtil.getLanguage(uni.page));

        user.put("user_name", "renamed");
        uni.call("Common", "setUserInfo", user);
        assertEquals("renamed", SPUtil.getUserInfo(uni.page).getUserName());

        uni.call("Common", "logout");
        assertNull(App.getInstance().getUserInfo());
        assertNull(SPUtil.getUserInfo(uni.page));
    }
}
