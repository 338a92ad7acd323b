/*
 * Checks the access-record dialog against the backend's join and leave log. A host is placed in a
 * meeting and a second user joins it. The member screen is opened so the dialog has a screen to
 * attach to. The dialog's list must then reach the count that the log endpoint returns.
 */
package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingMemberActivity;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The access log dialog (made from the member screen, as nothing opens it) lists the meeting's join and leave records. */
@RunWith(RobolectricTestRunner.class)
public class AccessRecordDialogTest {
    @Test
    public void listsTheJoinAndLeaveLog() throws Exception {
        String meetingId = "m-c63-" + UUID.randomUUID();
        DartSide dart = DartSide.inMeeting(meetingId, "log-host");
        Backend.join(meetingId, Backend.user("log-guest"));
        MeetingMemberActivity.gotoActivity(dart.top(), 1100);
        dart.openStartedScreens();
        AccessRecordDialog dialog = new AccessRecordDialog(dart.top());
        dialog.show();
        RecyclerView records = dialog.findViewById(R.id.rv_record_list);
        int expected = Backend.get("netmeeting-service/get-user-join-leave-log?meetingId=" + meetingId, dart.user).get("data").size();
        // The list fills asynchronously, so the looper runs until the adapter count matches. The
        // assertion after it also pins the backend count at 2, so an empty log can't pass by
        // matching an empty list.
        until(() -> records.getAdapter().getItemCount() == expected);
        assertEquals(2, expected);
    }
}
