/*
 * Runs two flows of applying for rights in a live meeting. In the first, a member taps mark and
 * confirms; the emcee peer sees the application on its MQTT topic and in the auth-manage list,
 * grants it, and the member gets the agree toast. In the second, the app is the emcee and answers
 * applications posted by a member peer, through the dialog's agree, its reject-all and the message
 * screen's apply tab. The list reads status 2 after agree and 3 after reject.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AuthApplyMessageDialog;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Applying for a right that is not granted and the emcee's review of applications. */
@RunWith(RobolectricTestRunner.class)
public class AuthApplyTest {
    /**
     * Both ids carry the class-load time so a new run does not meet the previous run's meetings;
     * each test has a meeting of its own.
     */
    private static final String APPLY = "m-b4-apply-" + System.currentTimeMillis();
    private static final String REVIEW = "m-b4-review-" + System.currentTimeMillis();

    @Test
    public void memberAppliesForMarkAndHearsTheAnswer() throws Exception {
        // The emcee peer is closed when the block ends; the member joins through the app after it.
        try (MeetingPeer emcee = new MeetingPeer(APPLY, "b4emcee")) {
            DartSide dart = MeetingPeer.inMeeting(APPLY, "b4member");
            MeetingActivity meeting = (MeetingActivity) dart.top();
            // Marking is a right the member lacks, so the tap opens the apply dialog, which is
            // then confirmed.
            meeting.findViewById(R.id.nav_mark).performClick();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

            // The emcee waits for a 7000 message on the emcee topic of this meeting.
            emcee.await(m -> m.get("topic").asText().equals("mqtt/emcee_" + APPLY) && m.get("body").get("messageEvent").asText().equals("7000"));
            JsonNode apply = emcee.get("netmeeting-service/meeting/auth-manage/list/" + APPLY).get("data").get(0);
            // Type 3 is the application that came from the mark button.
            assertEquals(3, apply.get("type").asInt());
            assertEquals("b4member", apply.get("fromUserName").asText());

            // Status 2 agrees; the call names the applicant's uuid and the same type 3.
            emcee.post("netmeeting-service/meeting/auth-manage/handle/" + APPLY,
                    Map.of("userUUId", apply.get("fromUserUUId").asText(), "type", 3, "status", 2));
            // The expected toast is built from the agree text with the mark right's name filled
            // in.
            String granted = meeting.getString(R.string.emcee_agree_your_apply, meeting.getString(R.string.auth_mark));
            until(() -> granted.equals(DartSide.toast()));
        }
    }

    @Test
    public void emceeReviewsInTheDialogAndTheApplyTab() throws Exception {
        // Here the app joins first as emcee and the peer is the member who applies.
        DartSide dart = MeetingPeer.inMeeting(REVIEW, "b4host");
        try (MeetingPeer member = new MeetingPeer(REVIEW, "b4asker")) {
            // Types 3, 4, 5 and 6 are posted in turn, so list index 0 is the agreed one, 1 and 2
            // the rejected pair, and 3 the one agreed on the tab.
            apply(member, 3);
            // 7000 reaches the emcee, who is shown the pending applications
            until(() -> ShadowDialog.getLatestDialog() instanceof AuthApplyMessageDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The agree button is waited on, as the dialog may show before its rows are filled.
            until(() -> dialog.findViewById(R.id.btn_agree) != null);
            dialog.findViewById(R.id.btn_agree).performClick();
            until(() -> !dialog.isShowing());
            assertEquals(2, member.get("netmeeting-service/meeting/auth-manage/list/" + REVIEW).get("data").get(0).get("status").asInt());
            // The member must also be told on its own user topic, with status 2 in the message
            // content.
            assertTrue(member.await(m -> m.get("topic").asText().endsWith("user_" + member.uuid)).get("body").get("msgContent").get("status").asInt() == 2);

            // two more are rejected at once
            apply(member, 4);
            apply(member, 5);
            // The same dialog object shows again for the two new applications, so the test keeps
            // using it.
            until(() -> dialog.isShowing() && dialog.findViewById(R.id.btn_reject_all) != null);
            dialog.findViewById(R.id.btn_reject_all).performClick();
            until(() -> !dialog.isShowing());
            assertEquals(3, status(member, 1));
            assertEquals(3, status(member, 2));

            // the apply tab of the message screen lists the next one and agrees to it
            MeetingPeer.tapMore(dart.top(), "chat");
            dart.openStartedScreens();
            MessageListActivity messages = (MessageListActivity) dart.top();
            messages.findViewById(R.id.tab_message).performClick();
            // This application is posted after the apply tab is selected, so it must appear there
            // while the tab is open.
            apply(member, 6);
            until(() -> messages.findViewById(R.id.btn_agree) != null && messages.findViewById(R.id.btn_agree).isShown());
            messages.findViewById(R.id.btn_agree).performClick();
            until(() -> status(member, 3) == 2);
            // Agreeing on the tab must not bring the dialog back.
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Posts as the member to the REVIEW meeting, so only the second test uses it.
     */
    private static void apply(MeetingPeer member, int type) throws Exception {
        member.post("netmeeting-service/meeting/auth-manage/apply/" + REVIEW, Map.of("type", type, "fromUserUUId", member.uuid, "fromUserName", member.name));
    }

    /**
     * Rethrows the lookup's checked exception unchecked so until's lambda can call it; index is
     * the position in the list in the order the applications were posted.
     */
    private static int status(MeetingPeer member, int index) {
        try {
            return member.get("netmeeting-service/meeting/auth-manage/list/" + REVIEW).get("data").get(index).get("status").asInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
