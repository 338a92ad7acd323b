/*
 * Robolectric tests of the meeting member screen, with the app user acting and MeetingPeer members
 * whose backend queries and received MQTT messages serve as the checks. In the first test the
 * emcee renames a guest, requests its microphone and camera, and grants three control rights. It
 * then chats privately, sets and cancels vice emcee, cancels a pending call and kicks the guest
 * out. In the second, a published 3004 event makes the app user vice emcee, and it passes the role
 * to a third member. The helpers open a row's menu, find a laid-out row by name, read the row's
 * mark, read a flag from the backend list and match relayed messages.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.MeetingPeer.awaitView;
import static com.dallatra.nesthope.meeting.MeetingPeer.text;
import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.RUN;
import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member list and the controls on each member. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMemberTest {

    @Test
    public void emceeManagesAMemberFromTheList() throws Exception {
        String id = "m-b4-members-" + System.currentTimeMillis();
        DartSide dart = MeetingPeer.inMeeting(id, "b4chair-" + RUN);
        try (MeetingPeer guest = new MeetingPeer(id, "b4guest-" + RUN)) {
            dart.top().findViewById(R.id.nav_meeting_member).performClick();
            dart.openStartedScreens();
            MeetingMemberActivity members = (MeetingMemberActivity) dart.top();

            // rename through the row's menu: the new name comes back in the member list
            more(members, "b4guest-" + RUN);
            // Popup entries are found by the text of their string resources.
            awaitView(MeetingPeer::popup, text(members.getString(R.string.modify_name))).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("b4renamed");
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            awaitView(() -> members.findViewById(R.id.rv_members), text("b4renamed"));

            // the emcee asks for the member's microphone once it is off
            row(members, "b4renamed").findViewById(R.id.iv_microphone).performClick();
            until(() -> !row(members, "b4renamed").findViewById(R.id.iv_microphone).isSelected());
            row(members, "b4renamed").findViewById(R.id.iv_microphone).performClick();
            // intValue makes both sides int; the type in msgContent must equal MICROPHONE's code.
            assertEquals(Constant.RequestMemberType.MICROPHONE.getCode().intValue(), guest.await(event("user_" + guest.uuid, "8000")).get("body").get("msgContent").get("type").asInt());
            // and for the camera, which is off
            row(members, "b4renamed").findViewById(R.id.iv_camera).performClick();
            // One tap suffices here; the request type must equal DETAIL_CAMERA's code.
            guest.await(m -> event("user_" + guest.uuid, "8000").test(m) && m.get("body").get("msgContent").get("type").asInt() == Constant.RequestMemberType.DETAIL_CAMERA.getCode());

            // the control toggles give the member each right
            for (int icon : new int[]{R.id.iv_camera_control, R.id.iv_split_screen, R.id.iv_mark}) {
                row(members, "b4renamed").findViewById(icon).performClick();
                until(() -> row(members, "b4renamed").findViewById(icon).isSelected());
            }
            // The rights are read from the guest's own entry in the backend member list.
            assertTrue(member(guest, "cameraControl") && member(guest, "screenControl") && member(guest, "mark"));

            // a private chat goes to the member's own topic
            more(members, "b4renamed");
            awaitView(MeetingPeer::popup, text(members.getString(R.string.private_chat))).performClick();
            dart.openStartedScreens();
            MessageListActivity chat = (MessageListActivity) dart.top();
            ((EditText) chat.findViewById(com.dallatra.nesthope.component.R.id.aurora_et_chat_input)).setText("just you");
            chat.findViewById(com.dallatra.nesthope.component.R.id.aurora_menuitem_ib_send).performClick();
            assertTrue(guest.await(m -> m.get("topic").asText().equals("mqtt/user_" + guest.uuid) && "3012".equals(m.get("body").path("event").asText()))
                    .get("body").get("messageContent").asText().contains("just you"));
            // The chat screen is finished and taken out of dart.screens before the next menu on
            // the member screen.
            chat.finish();
            dart.screens.remove(chat);

            // vice emcee, confirmed in its dialog: the row shows the mark once the app has heard of it (3006)
            more(members, "b4renamed");
            awaitView(MeetingPeer::popup, text(members.getString(R.string.set_as_vice_emcee))).performClick();
            // Setting needs the dialog's confirm, while cancelling below takes effect with no
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            until(() -> member(guest, "viceEmcee") && viceMark(members, "b4renamed"));
            // and cancelled at once
            more(members, "b4renamed");
            awaitView(MeetingPeer::popup, text(members.getString(R.string.cancel_vice_emcee))).performClick();
            until(() -> !member(guest, "viceEmcee") && !viceMark(members, "b4renamed"));

            // a pending call shows with a hang-up that ends it
            JsonNode callee = new ObjectMapper().readTree(Backend.user("b4callee-" + RUN));
            // Calls a user outside the meeting so the member screen gets a pending call row.
            Backend.post("netmeeting-service/share/call/" + id + "/" + callee.get("user_id").asText(), dart.user, Map.of());
            awaitView(() -> members.findViewById(R.id.rv_callings), v -> v.getId() == R.id.tv_cancel && v.isShown()).performClick();
            until(() -> ((androidx.recyclerview.widget.RecyclerView) members.findViewById(R.id.rv_callings)).getChildCount() == 0);
            // Asked with the callee's own user JSON, the backend must report the call as gone.
            assertFalse(Backend.get("netmeeting-service/check-calling-exists", callee.toString()).get("data").get("exists").asBoolean());

            // kick out: the member is told and leaves the list
            more(members, "b4renamed");
            awaitView(MeetingPeer::popup, text(members.getString(R.string.kick_out_of_meeting))).performClick();
            // The 3008 event on the guest's topic is awaited before checking that the row is gone.
            guest.await(event("user_" + guest.uuid, "3008"));
            until(() -> row(members, "b4renamed") == null);
            // Queried with the guest's token, the list holds a single member after the kick.
            assertEquals(1, guest.get("netmeeting-service/meeting-member/list/" + id).get("data").size());
        }
    }

    @Test
    public void viceEmceeTransfersTheRole() throws Exception {
        String id = "m-b4-transfer-" + System.currentTimeMillis();
        // The host joins before the app user, which joins next.
        try (MeetingPeer host = new MeetingPeer(id, "b4host-" + RUN)) {
            DartSide dart = MeetingPeer.inMeeting(id, "b4vice-" + RUN);
            String self = new ObjectMapper().readTree(dart.user).get("userUUId").asText();
            try (MeetingPeer next = new MeetingPeer(id, "b4next-" + RUN)) {
                // Published on the public topic, from the host to the app user with viceEmcee
                // true, before the member screen opens.
                Backend.publish("public", Map.of("messageEvent", "3004", "meetingId", id, "fromUserUUId", host.uuid, "toUserUUId", self, "msgContent", Map.of("viceEmcee", true)));
                dart.top().findViewById(R.id.nav_meeting_member).performClick();
                dart.openStartedScreens();
                MeetingMemberActivity members = (MeetingMemberActivity) dart.top();
                // the screen shows two rows: the third comes into view
                until(() -> ((androidx.recyclerview.widget.RecyclerView) members.findViewById(R.id.rv_members)).getAdapter().getItemCount() == 3);
                ((androidx.recyclerview.widget.RecyclerView) members.findViewById(R.id.rv_members)).scrollToPosition(2);
                more(members, "b4next-" + RUN);
                awaitView(MeetingPeer::popup, text(members.getString(R.string.transfer_vice_emcee))).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
                until(() -> member(next, "viceEmcee"));
                // the sender is vice emcee no more
                assertFalse(next.get("netmeeting-service/meeting-member/list/" + id).get("data").findParents("userUUId").stream()
                        .anyMatch(m -> m.get("userUUId").asText().equals(self) && m.get("viceEmcee").asBoolean()));
            }
        }
    }

    /**
     * Waits until the name is shown in the list, then taps that row's more icon to open its popup
     * menu.
     */
    private static void more(MeetingMemberActivity members, String name) {
        awaitView(() -> members.findViewById(R.id.rv_members), text(name));
        row(members, name).findViewById(R.id.iv_more).performClick();
    }

    /** The list row that shows the member of that name, or null. */
    private static View row(MeetingMemberActivity members, String name) {
        androidx.recyclerview.widget.RecyclerView list = members.findViewById(R.id.rv_members);
        // Only laid-out children are searched, so a row scrolled out of view also yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.contentEquals(((android.widget.TextView) tv).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the member's row shows the vice-emcee mark (the icon before the name). */
    private static boolean viceMark(MeetingMemberActivity members, String name) {
        View row = row(members, name);
        // Index 0 of getCompoundDrawables is the start drawable; any drawable there counts as the
        // mark.
        return row != null && ((android.widget.TextView) row.findViewById(R.id.tv_name)).getCompoundDrawables()[0] != null;
    }

    /**
     * Reads the guest's entry from the member list with the guest's token and returns false if the
     * guest is absent; checked exceptions are rethrown unchecked so the method can sit inside wait
     * conditions.
     */
    private static boolean member(MeetingPeer guest, String field) {
        try {
            for (JsonNode m : guest.get("netmeeting-service/meeting-member/list/" + guest.meetingId).get("data")) {
                if (m.get("userUUId").asText().equals(guest.uuid)) {
                    return m.get(field).asBoolean();
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Predicate<JsonNode> event(String topic, String code) {
        // path gives a missing node, not null, for bodies without messageEvent, so such messages
        // simply fail to match.
        return m -> m.get("topic").asText().equals("mqtt/" + topic) && code.equals(m.get("body").path("messageEvent").asText());
    }
}
