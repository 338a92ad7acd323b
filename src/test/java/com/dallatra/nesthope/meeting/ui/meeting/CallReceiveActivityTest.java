/*
 * Signs in a callee page and creates a caller user for each test, then rings the callee in four
 * ways: a meeting share call, a one-to-one call, and seat and business-card rings from outside the
 * app. For each receive screen it checks that the ringtone plays, that hang-up finishes it with no
 * call left active, and that answer finishes it with the callee in the meeting's member list. The
 * last test closes screens from elsewhere: the caller hangs up, or a second seat caller replaces
 * the first and the call is answered before the tap. ring is the shared step that waits for a new
 * screen of the expected class.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.dallatra.seedao.DartSide;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.seedao.Backend;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** Each receive screen rings; the callee declines one call and answers the next; calls that end elsewhere close it. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiveActivityTest {
    /**
     * Eight characters of a random UUID tag the users and meetings of one test, so a name found in
     * a member list belongs to this run.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    private UniPage uni;
    private String caller;

    @Before
    public void setUp() throws Exception {
        // Overlay drawing is allowed before sign-in, so the permission is already held when a call
        // arrives.
        ShadowSettings.setCanDrawOverlays(true);
        uni = UniPage.signedIn("callee-" + run);
        caller = Backend.user("caller-" + run);
    }

    @Test
    public void meetingInviteIsDeclinedThenAnswered() throws Exception {
        String meetingId = "m-c44-" + run;
        // The caller joins the meeting first, so the share call comes from a member of it.
        Backend.join(meetingId, caller);
        BaseCallReceiveActivity declined = ring(() -> Backend.post("netmeeting-service/share/call/" + meetingId + "/" + uni.userInfo().getString("user_id"), caller, null), MeetingCallReceiveActivity.class);
        // Hang-up declines: the screen must finish and the backend must report no call in
        // progress.
        declined.findViewById(R.id.iv_hang_up).performClick();
        uni.await(declined::isFinishing);
        assertTrue(declined.isFinishing());
        assertFalse(calling());

        // A second call to the same meeting opens a new screen; ring checks that it differs from
        // the declined one.
        BaseCallReceiveActivity screen = ring(() -> Backend.post("netmeeting-service/share/call/" + meetingId + "/" + uni.userInfo().getString("user_id"), caller, null), MeetingCallReceiveActivity.class);
        screen.findViewById(R.id.iv_answer).performClick();
        uni.await(() -> uni.screen(MeetingActivity.class) != null);
        assertTrue(screen.isFinishing());
        // The member list is read as the caller and must contain the callee's name.
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + meetingId, caller).toString().contains("callee-" + run));
    }

    @Test
    public void seatCallIsDeclinedThenAnswered() throws Exception {
        answerAfterDecline(Constant.MeetingCallType.SEAT.getCode(), MerchantsCallReceiveActivity.class);
    }

    @Test
    public void businessCardCallIsDeclinedThenAnswered() throws Exception {
        answerAfterDecline(Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), UserBusinessCardCallReceiveActivity.class);
    }

    @Test
    public void oneToOneCallIsDeclinedThenAnswered() throws Exception {
        // The one-to-one call names only the callee; the meeting id for the member check is taken
        // from the invite the answered screen holds.
        String path = "netmeeting-service/one-call-one/call/" + uni.userInfo().getString("user_id");
        BaseCallReceiveActivity declined = ring(() -> Backend.post(path, caller, null), OneCallOneReceiveActivity.class);
        declined.findViewById(R.id.iv_hang_up).performClick();
        uni.await(declined::isFinishing);
        assertFalse(calling());

        BaseCallReceiveActivity screen = ring(() -> Backend.post(path, caller, null), OneCallOneReceiveActivity.class);
        screen.findViewById(R.id.iv_answer).performClick();
        uni.await(() -> uni.screen(OneToOneMeetingActivity.class) != null);
        assertTrue(screen.isFinishing());
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + screen.meetingInviteVo.getMeetingInfo().getMeetingId(), caller)
                .toString().contains("callee-" + run));
    }

    @Test
    public void inviteClosesWhenTheCallerCancelsOrAnotherClientAnswers() throws Exception {
        String meetingId = "m-c44b-" + run;
        Backend.join(meetingId, caller);
        String calleeId = uni.userInfo().getString("user_id");
        BaseCallReceiveActivity cancelled = ring(() -> Backend.post("netmeeting-service/share/call/" + meetingId + "/" + calleeId, caller, null), MeetingCallReceiveActivity.class);
        // The caller hangs up before the callee acts; the screen must close on its own and toast
        // the be_hang_up_on text.
        Backend.post("netmeeting-service/share/hang-up/" + meetingId + "/" + calleeId, caller, null);
        uni.await(cancelled::isFinishing);
        assertTrue(cancelled.isFinishing());
        assertEquals(cancelled.getString(R.string.be_hang_up_on), DartSide.toast());

        // a second seat caller replaces the first on the screen; the callee's other client answers it first: this one
        // is told by the server and closes
        Map<String, Object> ring = Map.of("callType", Constant.MeetingCallType.SEAT.getCode(), "fromUserUUId", "visitor-" + run, "fromUserName", "Visitor",
                "toUserUUId", uni.userInfo().getString("userUUId"), "payload", Map.of("tenantId", uni.userInfo().getString("tenant_id")));
        // This seat ring carries only the tenant in its payload, unlike the rings in
        // answerAfterDecline, which add a hallId.
        BaseCallReceiveActivity seat = ring(() -> Backend.post("stub/ring", caller, ring), MerchantsCallReceiveActivity.class);
        Map<String, Object> second = new HashMap<>(ring);
        // The second ring differs only in caller uuid and name.
        second.putAll(Map.of("fromUserUUId", "visitor2-" + run, "fromUserName", "Visitor 2"));
        TextView name = seat.findViewById(R.id.tv_name);
        // The second ring must open a screen other than the one held before it, while the first
        // screen's name view must change to Visitor 2.
        ring(() -> Backend.post("stub/ring", caller, second), MerchantsCallReceiveActivity.class);
        uni.await(() -> name.getText().toString().equals("Visitor 2"));
        assertEquals("Visitor 2", name.getText().toString());
        // The answer is posted for the callee's user before the tap, so tapping answer must close
        // the screen with the toast below instead of joining.
        Backend.post("netmeeting-service/merchants-call/answer", uni.user, Map.of("fromUserId", "visitor2-" + run));
        seat.findViewById(R.id.iv_answer).performClick();
        uni.await(seat::isFinishing);
        assertTrue(seat.isFinishing());
        assertEquals("对方已挂断", DartSide.toast());
    }


    /** A seat or business-card caller from outside the app rings; declined, rung again and answered into the meeting. */
    private void answerAfterDecline(int callType, Class<? extends BaseCallReceiveActivity> type) throws Exception {
        // The same map is posted twice, once for the declined call and once for the answered one.
        Map<String, Object> ring = Map.of("callType", callType, "fromUserUUId", "visitor-" + run, "fromUserName", "Visitor",
                "toUserUUId", uni.userInfo().getString("userUUId"), "payload", Map.of("tenantId", uni.userInfo().getString("tenant_id"), "hallId", "hall-1"));
        BaseCallReceiveActivity declined = ring(() -> Backend.post("stub/ring", caller, ring), type);
        declined.findViewById(R.id.iv_hang_up).performClick();
        uni.await(declined::isFinishing);
        assertFalse(calling());

        // The meeting id is read from the second screen's invite before answering.
        String meetingId = ring(() -> Backend.post("stub/ring", caller, ring), type).meetingInviteVo.getMeetingInfo().getMeetingId();
        // The screen is looked up again by class, which now gives the second screen.
        uni.screen(type).findViewById(R.id.iv_answer).performClick();
        uni.await(() -> uni.screen(MeetingActivity.class) != null);
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + meetingId, uni.user).toString().contains("callee-" + run));
    }

    /**
     * Lets ring take a lambda that throws checked exceptions.
     */
    interface Call {
        void ring() throws Exception;
    }

    /** Rings the callee and waits for the receive screen that the invite opens. */
    private <T extends BaseCallReceiveActivity> T ring(Call call, Class<T> type) throws Exception {
        // The screen of that class before the call, possibly null, is kept so a screen left from
        // earlier is not taken for the new one.
        T before = uni.screen(type);
        call.ring();
        uni.await(() -> uni.screen(type) != null && uni.screen(type) != before);
        assertTrue(uni.screen(type) != before);
        // the ringtone plays once loaded
        Field player = BaseCallReceiveActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(uni.screen(type))).isPlaying());
        return uni.screen(type);
    }

    /**
     * Asks the backend whether the callee still has a call in progress.
     */
    private boolean calling() throws Exception {
        return Backend.get("netmeeting-service/check-calling-exists", uni.user).get("data").get("exists").asBoolean();
    }
}
