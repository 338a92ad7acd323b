package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Picture-in-picture of a member (job 37) and the speaker and network indicators from RTC events (job 42). */
@RunWith(RobolectricTestRunner.class)
public class PipAndIndicatorsTest {

    @Test
    public void pictureInPictureFloatsOverTheMeetingAndLeadsBack() throws Exception {
        String id = "m-b4-pip-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4viewer");
        MeetingActivity meeting = (MeetingActivity) dart.top();
        try (MeetingPeer shown = new MeetingPeer(id, "b4shown")) {
            meeting.findViewById(R.id.nav_meeting_member).performClick();
            dart.openStartedScreens();
            MeetingMemberActivity members = (MeetingMemberActivity) dart.top();
            MeetingPeer.awaitView(() -> members.findViewById(R.id.rv_members), MeetingPeer.text("b4shown"));
            View row = (View) MeetingPeer.awaitView(() -> members.findViewById(R.id.rv_members), MeetingPeer.text("b4shown")).getParent();
            row.findViewById(R.id.iv_more).performClick();
            MeetingPeer.awaitView(MeetingPeer::popup, MeetingPeer.text(members.getString(R.string.set_as_meeting_pip))).performClick();
            DartSide.await(() -> MeetingViewModel.getInstance().getPipEvent().getValue() != null);
            assertEquals("b4shown", MeetingViewModel.getInstance().getPipEvent().getValue().getName());

            // back on the meeting screen the member floats in a window of its own, which leads back on a tap
            members.finish();
            ShadowSettings.setCanDrawOverlays(true);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> InstrumentationRegistry.getInstrumentation().callActivityOnResume(meeting));
            FloatWindowManager floats = floatWindows(meeting);
            DartSide.await(floats::isFloatWindowShowing);
            View window = (View) floats.getFloatView();
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
            Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MeetingActivity.class.getName(), back.getComponent().getClassName());
        }
    }

    @Test
    public void rtcEventsShowWhoSpeaksAndALostNetwork() throws Exception {
        String id = "m-b4-speaker-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4listener");
        try (MeetingPeer talker = new MeetingPeer(id, "b4talker")) {
            DartSide.await(() -> MeetingViewModel.getInstance().getMeetingMembers().getValue() != null
                    && MeetingViewModel.getInstance().getMeetingMembers().getValue().size() == 2);
            MeetingMember member = MeetingViewModel.getInstance().getMeetingMembers().getValue().stream()
                    .filter(m -> m.getName().equals("b4talker")).findFirst().orElseThrow();
            IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
            info.uid = MeetingUtil.getAgoraIdByMeetingMember(member);
            IRtcEngineEventHandler engine = AndroidSystem.running(AgoraRTCService.class).getRtcEngineEventHandler();
            engine.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{info}, 120);
            TextView speaker = dart.top().findViewById(R.id.tv_member_volume);
            DartSide.await(() -> speaker.getText().toString().startsWith("b4talker"));
            assertEquals("b4talker:正在说话", speaker.getText().toString());

            engine.onNetworkTypeChanged(0);
            DartSide.await(() -> dart.top().getString(R.string.network_lost).equals(DartSide.toast()));
            assertEquals(dart.top().getString(R.string.network_lost), DartSide.toast());
        }
    }

    private static FloatWindowManager floatWindows(BaseActivity<?> activity) throws ReflectiveOperationException {
        Field field = BaseActivity.class.getDeclaredField("floatWindowManager");
        field.setAccessible(true);
        return (FloatWindowManager) field.get(activity);
    }
}
