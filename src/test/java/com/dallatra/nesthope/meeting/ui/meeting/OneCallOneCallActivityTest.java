/*
 * setUp signs a caller in, makes a callee and calls them through the page's "MeetingInvite" "nav"
 * call with the callee's user_id and nickname, then waits for the calling screen. One test lets
 * the main looper's clock run past the call's timeout. The other answers as the callee through the
 * backend and expects the one-to-one meeting to replace the calling screen. ringing asks the
 * backend, as the callee, about a pending call.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The calling screen plays the ringback and rings the callee until it answers (accept over MQTT) or the call times out. */
@RunWith(RobolectricTestRunner.class)
public class OneCallOneCallActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own 8-character suffix and
     * its own users.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    private UniPage uni;
    private String callee;
    private OneCallOneCallActivity screen;

    @Before
    public void setUp() throws Exception {
        uni = UniPage.signedIn("caller-" + run);
        callee = Backend.user("callee-" + run);
        JSONObject receiver = new JSONObject();
        receiver.put("userId", UniPage.info(callee).getString("user_id"));
        receiver.put("nickName", "callee-" + run);
        uni.call("MeetingInvite", "nav", receiver);
        uni.await(() -> uni.screen(OneCallOneCallActivity.class) != null);
        screen = uni.screen(OneCallOneCallActivity.class);
    }

    @Test
    public void unansweredCallHangsUpAtTheTimeout() throws Exception {
        assertTrue(ringing().get("exists").asBoolean());
        // The ringback player is private, so the test reads it by reflection to check that it
        // plays while the call rings.
        Field ringback = OneCallOneCallActivity.class.getDeclaredField("mediaPlayer");
        ringback.setAccessible(true);
        assertTrue(((MediaPlayer) ringback.get(screen)).isPlaying());
        // Advancing the main looper by a minute runs every delayed task due in that time,
        // including the call's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        uni.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertFalse(ringing().get("exists").asBoolean());
        // The no-answer toast is read from its view's text.
        assertEquals(screen.getString(R.string.people_no_answer), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void acceptedCallOpensTheOneToOneMeeting() throws Exception {
        // The meeting id sits two meetingInfo levels deep in the pending call.
        String meetingId = ringing().get("meetingInfo").get("meetingInfo").get("meetingId").asText();
        // Type 1 is the callee's accept. The caller hears of it over MQTT.
        Backend.post("netmeeting-service/one-call-one/answer", callee, Map.of("type", 1, "meetingInfo", Map.of("meetingId", meetingId)));
        uni.await(() -> uni.screen(OneToOneMeetingActivity.class) != null);
        assertTrue(screen.isFinishing());
        // A string check on the whole list: the caller's name must appear among the members.
        assertTrue(Backend.get("netmeeting-service/meeting-member/list/" + meetingId, callee).toString().contains("caller-" + run));
    }

    private JsonNode ringing() throws Exception {
        return Backend.get("netmeeting-service/check-calling-exists", callee).get("data");
    }
}
