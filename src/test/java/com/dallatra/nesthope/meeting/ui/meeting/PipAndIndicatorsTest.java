/*
 * Drives a meeting screen in Robolectric with other members joined as peers, and checks two paths.
 * In the first, a member is chosen as picture-in-picture from the member list. Once the meeting
 * screen resumes with overlay drawing allowed, that member shows in a float window. A tap on the
 * window starts the single-task meeting screen, and the window closes when that member leaves. In
 * the second, an audio-volume indication and a network-type change are fed straight into the
 * running RTC service's event handler, which must show the speaker label and the network-lost
 * toast.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.module.agora.AgoraRTCService;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatWindowManager;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.DartSide;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Picture-in-picture of a member and the speaker and network indicators from RTC events. */
@RunWith(RobolectricTestRunner.class)
public class PipAndIndicatorsTest {

    @Test
    public void pictureInPictureFloatsOverTheMeetingAndLeadsBack() throws Exception {
        // The time suffix gives each run its own meeting id, so peers from an earlier run can't be
        // in this meeting.
        String id = "m-b4-pip-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4viewer");
        MeetingActivity meeting = (MeetingActivity) dart.top();
        // Both peers join the same meeting. The try block closes them at its end, after the last
        // check.
        try (MeetingPeer shown = new MeetingPeer(id, "b4shown"); MeetingPeer next = new MeetingPeer(id, "b4next")) {
            // The member list that pip leaves open is finished here, so the meeting screen is back
            // on top for the resume below.
            pip(dart, meeting, "b4shown").finish();

            // back on the meeting screen the member floats in a window of its own, which leads back on a tap
            ShadowSettings.setCanDrawOverlays(true);
            // Resuming the meeting screen with overlay drawing allowed is the step that lets the
            // float window appear. The resume is run on the main thread through the
            // instrumentation.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> InstrumentationRegistry.getInstrumentation().callActivityOnResume(meeting));
            FloatWindowManager floats = floatWindows(meeting);
            MeetingScreens.until(floats::isFloatWindowShowing);
            View window = (View) floats.getFloatView();
            // A down at time 0 and an up at time 10 on the same point (5, 5) make a tap with no
            // drag. The float view answers it by starting the meeting screen.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
            Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MeetingActivity.class.getName(), back.getComponent().getClassName());
            // it resolves, as the system reads the manifest, to the meeting screen that brings the open one back
            ActivityInfo target = meeting.getPackageManager().resolveActivity(back, 0).activityInfo;
            assertEquals(MeetingActivity.class.getName(), target.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);

            // the member in the window leaves: the window closes and another member may float
            shown.post("netmeeting-service/meeting-order-manage/leave-meeting", Map.of("meetingId", id, "userUUId", shown.uuid));
            MeetingScreens.until(() -> !floats.isFloatWindowShowing());
            // Setting a second member shows that the pip slot was freed when the window closed.
            // The member list this call returns is not finished here.
            pip(dart, meeting, "b4next");
        }
    }

    /** Sets the member as picture-in-picture from the member list, which stays open. */
    private static Activity pip(DartSide dart, Activity meeting, String name) {
        meeting.findViewById(R.id.nav_meeting_member).performClick();
        dart.openStartedScreens();
        MeetingMemberActivity members = (MeetingMemberActivity) dart.top();
        // The member's name text is awaited among the list rows. Its parent is the row that holds
        // that member's more button.
        View row = (View) MeetingPeer.awaitView(() -> members.findViewById(R.id.rv_members), MeetingPeer.text(name)).getParent();
        row.findViewById(R.id.iv_more).performClick();
        // The more button opens a popup, and its entry labelled with the set-as-pip string is
        // clicked.
        MeetingPeer.awaitView(MeetingPeer::popup, MeetingPeer.text(members.getString(R.string.set_as_meeting_pip))).performClick();
        // The wait ends only when the view model's pip event names this member, so a pip event
        // left over from an earlier call doesn't satisfy it.
        MeetingScreens.until(() -> MeetingViewModel.getInstance().getPipEvent().getValue() != null
                && name.equals(MeetingViewModel.getInstance().getPipEvent().getValue().getName()));
        return members;
    }

    @Test
    public void rtcEventsShowWhoSpeaksAndALostNetwork() throws Exception {
        String id = "m-b4-speaker-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4listener");
        try (MeetingPeer talker = new MeetingPeer(id, "b4talker")) {
            // Both the listener and the talker must be in the member list before the talker's
            // member entry, and from it the RTC uid, can be looked up.
            MeetingScreens.until(() -> MeetingViewModel.getInstance().getMeetingMembers().getValue() != null
                    && MeetingViewModel.getInstance().getMeetingMembers().getValue().size() == 2);
            MeetingMember member = MeetingViewModel.getInstance().getMeetingMembers().getValue().stream()
                    .filter(m -> m.getName().equals("b4talker")).findFirst().orElseThrow();
            IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
            // Only the uid is set on the volume info. It is mapped from the member entry by
            // MeetingUtil.
            info.uid = MeetingUtil.getAgoraIdByMeetingMember(member);
            // The handler comes from the running RTC service, so the event goes down the same path
            // the engine's own callbacks take.
            IRtcEngineEventHandler engine = AndroidSystem.running(AgoraRTCService.class).getRtcEngineEventHandler();
            // One speaker entry, with a total volume of 120, is passed in.
            engine.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{info}, 120);
            TextView speaker = dart.top().findViewById(R.id.tv_member_volume);
            // The expected label is the member's name, a colon, then the speaking text.
            MeetingScreens.until(() -> "b4talker:正在说话".equals(speaker.getText().toString()));

            // A network type of 0 must bring up the network-lost toast on whichever screen is on
            // top.
            engine.onNetworkTypeChanged(0);
            MeetingScreens.until(() -> dart.top().getString(R.string.network_lost).equals(DartSide.toast()));
        }
    }

    private static FloatWindowManager floatWindows(BaseActivity<?> activity) throws ReflectiveOperationException {
        // The manager is a field declared on BaseActivity, so it is looked up on that class rather
        // than on the subclass and opened by reflection.
        Field field = BaseActivity.class.getDeclaredField("floatWindowManager");
        field.setAccessible(true);
        return (FloatWindowManager) field.get(activity);
    }
}
