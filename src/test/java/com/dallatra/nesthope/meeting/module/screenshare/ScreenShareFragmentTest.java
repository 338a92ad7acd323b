/*
 * Starts a phone screen share from the more popup twice, ending it first with the sharer's end
 * button and then with an 8001 for channel 1 published on the meeting topic. After each start the
 * share fragment must sit under screen 1 and ScreenShareManager must be attached; after each end
 * both are gone. engine reads the RTC engine out of the running AgoraRTCService by reflection, and
 * share finds the ScreenShareFragment among screen 1's child fragments.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.agora.AgoraRTCService;
import com.dallatra.nesthope.meeting.widgets.MeetingMorePopupWindow;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import io.agora.rtc2.RtcEngine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing the phone screen: capture into RTC shown on the selected screen; ended by the sharer or forced off (8001). */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareFragmentTest {
    private FragmentActivity screen;

    @Test
    public void shareStartsEndsAndIsForcedOff() throws Exception {
        String meetingId = "m-b3-share" + System.nanoTime();
        // The rig watches no topics here; building it starts the backend.
        try (MeetingRig pc = new MeetingRig()) {
            screen = (FragmentActivity) DartSide.inMeeting(meetingId, "b3share").top();
            // The test waits for the meeting's RTC engine before sharing, because the share's
            // capture settings are checked on that engine.
            until(() -> engine() != null);

            MeetingPeer.tapMore(screen, MeetingMorePopupWindow.TAG_SCREEN_SHARE);
            until(() -> share() != null);
            // Non-null screenCaptureParameters show that capture was started on the meeting's
            // engine.
            assertNotNull(engine().screenCaptureParameters);
            assertTrue(ScreenShareManager.getInstance().isAttach());

            // the sharer ends it
            share().requireView().findViewById(R.id.btn_end).performClick();
            until(() -> share() == null);
            assertFalse(ScreenShareManager.getInstance().isAttach());

            // shared again, then the screen's viewer turns it off
            MeetingPeer.tapMore(screen, MeetingMorePopupWindow.TAG_SCREEN_SHARE);
            until(() -> share() != null);
            // The 8001 names channel 1, the screen that shows the share.
            Backend.publish("meetingId_" + meetingId, "{\"messageEvent\":\"8001\",\"meetingId\":\"" + meetingId + "\",\"msgContent\":{\"channelNum\":\"1\"}}");
            until(() -> share() == null);
            assertFalse(ScreenShareManager.getInstance().isAttach());
        }
    }

    private Fragment share() {
        Fragment screen1 = screen.getSupportFragmentManager().findFragmentByTag("screen1");
        return screen1.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ScreenShareFragment).findFirst().orElse(null);
    }

    private static RtcEngine engine() {
        try {
            AgoraRTCService service = AndroidSystem.running(AgoraRTCService.class);
            // mRtcEngine is declared on AgoraRTCService's superclass, so getDeclaredField has to
            // look there.
            Field field = AgoraRTCService.class.getSuperclass().getDeclaredField("mRtcEngine");
            field.setAccessible(true);
            // Null while no service runs, so until keeps polling until one starts.
            return service == null ? null : (RtcEngine) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
