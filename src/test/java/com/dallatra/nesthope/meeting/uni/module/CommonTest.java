package com.dallatra.nesthope.meeting.uni.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.module.agora.AgoraRTCService;
import com.dallatra.nesthope.meeting.ui.meeting.AddressBookActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingMemberActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.nesthope.meeting.ui.meeting.MerchantsCallReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.UserBusinessCardCallReceiveActivity;
import com.dallatra.nesthope.meeting.utils.SPUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowService;

/** uni Common keeps the user, token, language and tenant that the front end hands it; a call of another tenant switches it. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Event.SwitchTenantFinishedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(Event.ActivityLifecycleEvent event) {
        events.add(event.isForeground);
    }

    @After
    public void endMeeting() {
        MeetingScreens.endMeeting();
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

    /**
     * The app goes to the background (its screens stop) and comes back (its top screen starts). In a
     * meeting from the Flutter host, the RTC service runs in the foreground with its notification while the app is
     * away (a screen turned and made anew is no trip away); on the uni host, the return asks the meeting server for a
     * call that rang meanwhile and opens its screen.
     */
    @Test
    public void theReturnFromTheBackgroundIsNoticed() throws Exception {
        String run = UUID.randomUUID().toString().substring(0, 8);
        DartSide dart = MeetingPeer.inMeeting("m-fg-" + run, "fg-" + run);
        MeetingScreens.until(() -> AndroidSystem.running(AgoraRTCService.class) != null);
        ShadowService rtc = shadowOf(AndroidSystem.running(AgoraRTCService.class));
        background(dart.screens);
        assertFalse(rtc.isForegroundStopped());
        back(dart.top());
        assertTrue(rtc.isForegroundStopped());
        // the member list covers the meeting and is turned: made anew, it is no trip to the background
        MeetingMemberActivity.gotoActivity(dart.top(), 1100);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> members = Robolectric.buildActivity(DartSide.activityClass(open), open).setup();
        background(List.of(dart.top()));
        EventBusManager.getInstance().register(this);
        Configuration landscape = new Configuration(members.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        members.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        EventBusManager.getInstance().unRegister(this);
        assertEquals(List.of(), events);
        assertTrue(BaseActivity.isForeground);
        assertTrue(rtc.isForegroundStopped());
        // (the service starts in the foreground; away again, it goes back there)
        background(List.of(members.get()));
        assertFalse(rtc.isForegroundStopped());
        assertNotNull(rtc.getLastForegroundNotification());

        // the uni host, signed in without MQTT (the checks of init and login have answered), rung while it is away
        UniPage uni = new UniPage();
        uni.user = Backend.user("fg-uni-" + run);
        uni.call("Common", "init");
        uni.await(() -> !MeetingCallManager.getInstance().isCheckCalling());
        uni.call("Common", "login", uni.userInfo());
        uni.await(() -> !MeetingCallManager.getInstance().isCheckCalling());
        background(uni.screens);
        Backend.post("stub/ring", uni.user, Map.of("callType", Constant.MeetingCallType.SEAT.getCode(), "fromUserUUId", "seat-" + run,
                "fromUserName", "Seat", "toUserUUId", uni.userInfo().getString("userUUId"), "payload", Map.of("tenantId", "000000", "hallId", "h1")));
        uni.openStartedScreens();
        assertNull(uni.screen(MerchantsCallReceiveActivity.class));
        back(uni.page);
        uni.await(() -> uni.screen(MerchantsCallReceiveActivity.class) != null);
    }

    /** The screens pause and stop, as Robolectric's activity controller does. */
    private static void background(List<Activity> screens) {
        for (Activity screen : screens) {
            reflector(ActivityReflector.class, screen).performPause();
            reflector(ActivityReflector.class, screen).performStop(true, "stop()");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top screen starts and resumes again, as Robolectric's activity controller does. */
    private static void back(Activity top) {
        reflector(ActivityReflector.class, top).performRestart(true);
        reflector(ActivityReflector.class, top).performResume(true, "resume()");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A language without a country ("en") is taken, and the screens open in it. */
    @Test
    public void takesALanguageWithoutACountry() throws Exception {
        UniPage uni = new UniPage();
        uni.call("Common", "switchLanguage", "en");
        assertEquals("en", App.getInstance().getLanguage());
        uni.page.startActivity(new Intent(uni.page, AddressBookActivity.class));
        uni.openStartedScreens();
        assertNotNull(uni.screen(AddressBookActivity.class));
    }
}
