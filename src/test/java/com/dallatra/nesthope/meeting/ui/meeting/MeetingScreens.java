package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertTrue;

import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.other.MemberInviteManager;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.seedao.DartSide;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests of the meeting screen and what it opens. */
public final class MeetingScreens {
    /** Meetings and users of a run: the shared backend keeps those of earlier runs. */
    public static final String RUN = Long.toString(System.currentTimeMillis(), 36);

    private MeetingScreens() {
    }

    /** Runs the app until the condition holds, and fails when it does not come to hold (it is not asked again). */
    public static void until(BooleanSupplier condition) {
        boolean[] held = new boolean[1];
        DartSide.await(() -> held[0] = condition.getAsBoolean());
        assertTrue(held[0]);
    }

    /**
     * The meeting ends with a test as the screen's onDestroy and its presenter's detach would end it (Robolectric never
     * destroys the screens; DartSide stops the services): the next test's screen starts with fresh RTC client and state.
     */
    public static void endMeeting() {
        AgoraClient.getInstance().destroy();
        Obs.deleteAllObservers();
        MemberInviteManager.getInstance().clear();
    }
}
