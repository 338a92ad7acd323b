package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.RUN;
import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.suke.widget.SwitchButton;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inviting and calling members from the meeting info dialog, and editing the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MemberInviteActivityTest {

    @After
    public void endMeeting() {
        MeetingScreens.endMeeting();
    }

    @Test
    public void membersAreCalledHungUpAndInvitedFromTheAddressBooks() throws Exception {
        String meetingId = "m-b1-invite-" + RUN;
        String ola = "b1-ola-" + RUN;
        String pat = "b1-pat-" + RUN;
        Backend.start();
        Backend.user(ola);
        Backend.user(pat);
        DartSide dart = DartSide.inMeeting(meetingId, "b1-quinn-" + RUN);
        MemberInviteActivity invite = (MemberInviteActivity) openFromInfo(dart, R.id.iv_member_invite);

        // one at a time: call, then hang up
        View row = row(invite, ola);
        row.findViewById(R.id.tv_call).performClick();
        until(() -> ringing(ola));
        // the meeting's call list (7003) turns the row into a hang-up row
        until(() -> row(invite, ola).findViewById(R.id.tv_cancel) != null);
        row(invite, ola).findViewById(R.id.tv_cancel).performClick();
        until(() -> !ringing(ola));

        // several at once, here from the tenant's book: select, then invite
        invite.findViewById(R.id.layout_tenant_address_book).performClick();
        dart.openStartedScreens();
        MemberInviteActivity tenant = (MemberInviteActivity) dart.top();
        assertTrue(tenant instanceof TenantMemberInviteActivity);
        tenant.findViewById(R.id.tv_select_mode).performClick();
        row(tenant, pat).findViewById(R.id.checkbox).performClick();
        assertEquals(tenant.getString(R.string.invite_num, "1"), ((TextView) tenant.findViewById(R.id.tv_submit)).getText().toString());
        tenant.findViewById(R.id.tv_submit).performClick();
        until(tenant::isFinishing);
        assertTrue(ringing(pat));
    }

    @Test
    public void theEmceeEditsTheMeetingRights() throws Exception {
        String meetingId = "m-b1-edit-" + RUN;
        DartSide dart = DartSide.inMeeting(meetingId, "b1-rex-" + RUN);
        EditMeetingActivity edit = (EditMeetingActivity) openFromInfo(dart, R.id.iv_edit);
        SwitchButton mark = edit.findViewById(R.id.sb_mark_auth);
        assertTrue(mark.isChecked());
        mark.toggle();
        until(() -> !mark.isChecked());
        edit.findViewById(R.id.btn_submit).performClick();
        until(edit::isFinishing);
        // the backend keeps it and tells the meeting (7002)
        String other = Backend.user("b1-sam-" + RUN);
        assertEquals(0, new ObjectMapper().readTree(Backend.join(meetingId, other)).get("meetingDetailVO").get("meetingAuth").get("mark").asInt());
        until(() -> MeetingViewModel.getInstance().getMeetingDetail().getValue().getMeetingAuth().getMark() == 0);
    }

    /** Taps an item of the meeting info dialog once the screen knows its user's rights; the screen it opens. */
    private static BaseMeetingActivity<?> openFromInfo(DartSide dart, int item) {
        until(() -> MeetingViewModel.getInstance().getSelfMeetingMember().getValue() != null);
        dart.top().findViewById(R.id.tv_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        dart.openStartedScreens();
        return (BaseMeetingActivity<?>) dart.top();
    }

    /** The address book row of that user, searched by name. */
    private static View row(MemberInviteActivity screen, String name) {
        EditText search = screen.findViewById(R.id.et_search);
        if (!name.equals(search.getText().toString())) {
            search.setText(name);
        }
        RecyclerView list = screen.findViewById(R.id.rv_group_list);
        until(() -> list.getChildCount() == 1
                && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        return list.getChildAt(0);
    }

    /** Whether a call of this meeting rings for the user (check-calling-exists as that user). */
    private static boolean ringing(String name) {
        try {
            return Backend.get("netmeeting-service/check-calling-exists", Backend.user(name)).get("data").get("exists").asBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
