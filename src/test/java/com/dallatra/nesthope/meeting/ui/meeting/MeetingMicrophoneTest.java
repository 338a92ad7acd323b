/*
 * Robolectric test of the meeting's microphone button. It taps the button twice. After each tap it
 * waits until the button state, the backend self record and the view model's self member all
 * agree, then checks the engine's local audio mute flag.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The microphone button mutes the local audio and tells the meeting over mqtt/public. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMicrophoneTest {
    /**
     * The self member as the app's shared MeetingViewModel holds it, apart from the backend record
     * that room.self returns.
     */
    private static MeetingMember self() {
        return MeetingViewModel.getInstance().getSelfMeetingMember().getValue();
    }

    @Test
    public void micButtonMutesAndUnmutesForTheMeeting() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-mic", "b2mic");
        View mic = room.screen.findViewById(R.id.iv_microphone);
        RtcEngine engine = MeetingRoom.engine();
        // Starts from an open microphone: the button is selected and audio is not muted.
        await(() -> mic.isSelected() && !engine.localAudioMuted);

        mic.performClick();
        // the meeting's member list (3006) has come back with the change
        await(() -> !mic.isSelected() && !room.self().get("microphoneOn").asBoolean() && !self().isMicrophoneOn());
        assertTrue(engine.localAudioMuted);
        assertFalse(room.self().get("microphoneOn").asBoolean());

        // The second tap must reverse every state the first one set.
        mic.performClick();
        await(() -> mic.isSelected() && room.self().get("microphoneOn").asBoolean() && self().isMicrophoneOn());
        assertFalse(engine.localAudioMuted);
        assertTrue(room.self().get("microphoneOn").asBoolean());
    }
}
