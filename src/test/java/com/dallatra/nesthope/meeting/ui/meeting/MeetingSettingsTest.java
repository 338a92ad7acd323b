/*
 * Opens the settings screen as the emcee and flips its first switch, member approval. A second
 * peer listens on the broker and must see the 6000 event carry membershipApproval true. The
 * setter's view model, and the switch as it is looked up again, then have to turn on from that
 * returned event.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.widget.Checkable;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.seedao.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emcee's meeting settings: a toggle goes out on mqtt/public and comes back as 6000. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsTest {

    @Test
    public void aToggleIsPublishedAndAppliedOnItsReturn() throws Exception {
        // An id made from the current millis gives each run a fresh meeting on the shared backend.
        String id = "m-b4-settings-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4setter");
        // Try-with-resources closes the listening peer even when an assertion fails.
        try (MeetingPeer member = new MeetingPeer(id, "b4seen")) {
            MeetingPeer.tapMore(dart.top(), "settings");
            // Starts the activity that the "settings" tap requested, so that it becomes the top
            // screen.
            dart.openStartedScreens();
            MeetingSettingsActivity settings = (MeetingSettingsActivity) dart.top();
            // the first row is member approval (order 1), off
            Checkable approval = (Checkable) MeetingPeer.awaitView(() -> settings.findViewById(R.id.rv_settings), v -> v.getId() == R.id.sw);
            assertFalse(approval.isChecked());
            ((android.view.View) approval).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

            // The change is first checked on the wire, as the other peer receives it, and only
            // then on this screen.
            member.await(m -> m.get("body").path("messageEvent").asText().equals("6000") && m.get("body").get("msgContent").get("membershipApproval").asBoolean());
            until(() -> MeetingViewModel.getInstance().getMeetingSettings().getValue().getMembershipApproval());
            // The switch is found again on every check rather than reusing the first reference.
            until(() -> ((Checkable) MeetingPeer.awaitView(() -> settings.findViewById(R.id.rv_settings), v -> v.getId() == R.id.sw)).isChecked());
        }
    }
}
