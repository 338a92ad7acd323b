/*
 * Checks that screen layout changes travel both ways over the meeting's message topic. A rig
 * subscribed to that topic catches the 3013 message the screen sends when the enlarge button on
 * screen 1 is clicked. The rig also publishes 3013 and 3014 messages as another member would. The
 * test then waits on the fragments' hidden state and on the shape held by screen 2's status
 * observable.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.observable.ScreenStatusObservable;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;
import com.dallatra.seedao.DartSide;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen layout: split or enlarge a screen, synced with the others on the meeting topic (3013, 3014). */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {
    @Test
    public void splitAndEnlargeAreSyncedOnTheMeetingTopic() throws Exception {
        // nanoTime keeps the meeting id, and with it the topic name, unique per run.
        String meetingId = "m-b3-layout" + System.nanoTime();
        try (MeetingRig pc = new MeetingRig("meetingId_" + meetingId)) {
            MeetingActivity screen = (MeetingActivity) DartSide.inMeeting(meetingId, "b3layout").top();
            Fragment screen1 = screen.getSupportFragmentManager().findFragmentByTag("screen1");
            Fragment screen2 = screen.getSupportFragmentManager().findFragmentByTag("screen2");
            // At the start screen 1 is enlarged, so screen 2 is hidden.
            assertTrue(screen2.isHidden());

            // the emcee splits the enlarged screen 1; the others are told
            screen1.requireView().findViewById(R.id.iv_screen_enlarge_or_reduce).performClick();
            // The split is sent with type "screen" and data "0", and afterwards both screens show.
            JsonNode sync = pc.await(m -> "3013".equals(m.path("messageEvent").asText()));
            assertEquals("screen", sync.get("msgContent").get("type").asText());
            assertEquals("0", sync.get("msgContent").get("data").asText());
            assertFalse(screen2.isHidden());

            // another member enlarges screen 2
            Backend.publish("meetingId_" + meetingId, "{\"messageEvent\":\"3013\",\"fromUserUUId\":\"pc\",\"meetingId\":\"" + meetingId + "\","
                    + "\"msgContent\":{\"type\":\"screen\",\"data\":\"2\"}}");
            // With data "2", screen 1 hides and screen 2 stays shown. The wait covers the
            // published message arriving later than this line.
            until(screen1::isHidden);
            assertFalse(screen2.isHidden());

            // a member's phone on screen 2 turns upright: that screen takes its 9:16 shape
            Backend.publish("meetingId_" + meetingId, "{\"messageEvent\":\"3014\",\"fromUserUUId\":\"pc\",\"meetingId\":\"" + meetingId + "\","
                    + "\"msgContent\":{\"channelNum\":\"2\",\"userUUId\":\"pc\",\"orientation\":1}}");
            // The ratio lives in a field declared on BaseScreenFragment, so reflection reads it
            // from the screen 2 fragment. The message's channelNum "2" is what picks that screen.
            Field status = BaseScreenFragment.class.getDeclaredField("screenStatusObservable");
            status.setAccessible(true);
            ScreenStatusObservable shape = (ScreenStatusObservable) status.get(screen2);
            until(() -> shape.getScreenRatioType() == Constant.ScreenRatioType.F_9x16);
        }
    }
}
