/*
 * Runs one mark session end to end, with a MeetingRig on the meeting topic as the other member.
 * The rig puts a model on screen 1 so there is a page to mark. The test checks that marking is
 * refused until screen 1 is enlarged, and that starting it writes the mark state to the backend
 * and sends 3007 true. It checks that the model page's picture is stored as the mark frame, that
 * strokes cross in both directions, and that a toolbar tap sets the board's tool. Finishing must
 * send 3007 false, hide the board and clear the backend state.
 */
package com.dallatra.nesthope.meeting.module.mark;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Marks: start on the enlarged screen, strokes over MQTT (3003) both ways, end for everyone (3007). */
@RunWith(RobolectricTestRunner.class)
public class MarkFragmentTest {
    /**
     * The nanoTime suffix gives each run its own meeting, so backend mark state and broker
     * messages from earlier runs don't mix in.
     */
    private final String meetingId = "m-b3-mark" + System.nanoTime();
    private FragmentActivity screen;

    @Test
    public void markStrokesGoBothWaysUntilItEnds() throws Exception {
        // The rig subscribes before the app joins and starts marking, so the 3007 sent on start
        // cannot be missed.
        try (MeetingRig pc = new MeetingRig("meetingId_" + meetingId)) {
            DartSide dart = DartSide.inMeeting(meetingId, "b3mark");
            // me is the app user's UUID, used later to pick the app's own 3003 out of the meeting
            // topic.
            String me = MeetingRig.JSON.readTree(dart.user).get("userUUId").asText();
            screen = (FragmentActivity) dart.top();

            Object model = pc.modelOnScreen1(screen, meetingId);

            // marking needs one enlarged screen
            View resize = screen.getSupportFragmentManager().findFragmentByTag("screen1").requireView().findViewById(R.id.iv_screen_enlarge_or_reduce);
            // One click reduces screen 1 (its button ends unselected), so the mark tap that
            // follows must be refused with the toast.
            resize.performClick();
            until(() -> !resize.isSelected());
            screen.findViewById(R.id.nav_mark).performClick();
            assertEquals(screen.getString(R.string.please_enlarge_screen_to_mark), DartSide.toast());
            // A second click enlarges screen 1 again, which marking requires.
            resize.performClick();
            until(resize::isSelected);

            screen.findViewById(R.id.nav_mark).performClick();
            until(() -> board() != null && board().getView() != null);
            // Starting writes the mark state to the backend, read back through getAllData: mark
            // true and data "1".
            JsonNode mark = Backend.get("netmeeting-service/mark/getAllData/" + meetingId, dart.user).get("data");
            assertTrue(mark.get("mark").asBoolean());
            assertEquals("1", mark.get("data").asText());
            // Members are told on the meeting topic by a 3007 whose mark is true.
            assertNotNull(pc.await(m -> "3007".equals(m.path("messageEvent").asText()) && m.get("msgContent").get("mark").asBoolean()));

            // the marked screen's picture (the model page hands it over) is stored and shown to the others
            MeetingRig.js(model, "getModelImage", "{\"url\":\"" + MeetingRig.png(16, 9) + "\"}");
            // The 16x9 PNG data URL handed over through getModelImage comes back to the others as
            // an omMark message whose image is an http link.
            JsonNode picture = pc.await(m -> "omMark".equals(m.path("event").asText()));
            String link = picture.get("messageContent").get("image").asText();
            assertTrue(link.startsWith("http"));
            // The backend's mark frame ends up holding that same link in imageBase64.
            until(() -> link.equals(frame(dart).path("imageBase64").asText()));

            // the board page has loaded; a stroke drawn on it goes to the others
            WebView web = MeetingRig.web(board().requireView());
            ShadowWebView page = shadowOf(web);
            // Robolectric runs no page script, so onPageFinished is called by hand with the last
            // loaded URL, as if the board page had loaded.
            page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
            ((BaseMarkFragment.DrawBoardEvent) page.getJavascriptInterface("drawborad"))
                    .sendMark("{\"msgContent\":{\"screenType\":\"1\",\"coords\":{\"remoteCoords\":{\"type\":\"path\",\"path\":\"M 1 1 L 9 9\"}}}}");
            // A stroke sent through the drawborad bridge goes out as a 3003 from me, with the
            // meeting id filled in and the path unchanged.
            JsonNode stroke = pc.await(m -> "3003".equals(m.path("messageEvent").asText()) && me.equals(m.path("fromUserUUId").asText()));
            assertEquals(meetingId, stroke.get("meetingId").asText());
            assertEquals("M 1 1 L 9 9", stroke.get("msgContent").get("coords").get("remoteCoords").get("path").asText());

            // another member's stroke is drawn on this board
            Backend.publish("meetingId_" + meetingId, "{\"messageEvent\":\"3003\",\"fromUserUUId\":\"pc\",\"meetingId\":\"" + meetingId
                    + "\",\"msgContent\":{\"screenType\":\"1\",\"coords\":{\"remoteCoords\":{\"type\":\"path\",\"path\":\"M 5 5 L 2 2\"}}}}");
            // Another member's 3003 reaches the page as evaluated JavaScript; it is polled until
            // its path shows, then checked to be a transferFabricObj call.
            until(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("M 5 5 L 2 2"));
            assertTrue(page.getLastEvaluatedJavascript().startsWith("transferFabricObj("));

            // a tool tapped on the mark toolbar is the board's current tool
            screen.findViewById(R.id.btn_mark_expand).performClick();
            // The expanded toolbar is a popup; tapping its rectangle button loads
            // setCurrentTool('rect') on the page.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_rectangular).performClick();
            assertEquals("javascript:setCurrentTool('rect')", page.getLastLoadedUrl());

            // the marker ends it for everyone
            screen.findViewById(R.id.btn_mark_finish).performClick();
            // Finishing sends 3007 with mark false, then the mark container hides and the backend
            // reads mark false again.
            assertNotNull(pc.await(m -> "3007".equals(m.path("messageEvent").asText()) && !m.get("msgContent").get("mark").asBoolean()));
            until(() -> screen.findViewById(R.id.mark_container).getVisibility() == View.GONE);
            assertFalse(Backend.get("netmeeting-service/mark/getAllData/" + meetingId, dart.user).get("data").get("mark").asBoolean());
        }
    }

    /**
     * Wraps the checked exception so frame can be called inside an until lambda.
     */
    private JsonNode frame(DartSide dart) {
        try {
            return Backend.get("netmeeting-service/mark/get/" + meetingId, dart.user).get("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The fragment in mark_container, or null before marking has started.
     */
    private Fragment board() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.mark_container);
    }
}
