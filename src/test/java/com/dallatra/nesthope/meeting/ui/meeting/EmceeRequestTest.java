/*
 * Joins the app as a member while a peer acts as emcee, and publishes the emcee's messages through
 * the backend to the member's MQTT topics. Agreeing to an 8000 request of type MICROPHONE must
 * switch the microphone on and announce it on the public topic. An 8000 request of type ADD_DEVICE
 * must lead to the add-device dialog. A 3004 message first granting and then withdrawing viceEmcee
 * must subscribe to and then drop the meeting's emcee topic. subscribed reads the MQTT service's
 * private topic map, which the first test polls before it publishes.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.widgets.AddDeviceDialog;
import com.dallatra.nesthope.meeting.widgets.EmceeRequestDialog;
import com.dallatra.nesthope.mqtt.MyMqttService;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the emcee asks of a member and the vice emcee right given and taken. */
@RunWith(RobolectricTestRunner.class)
public class EmceeRequestTest {

    @Test
    public void memberAgreesToTheMicrophoneAndToAddADevice() throws Exception {
        String id = "m-b4-ask-" + System.currentTimeMillis();
        // RECORD_AUDIO is granted before joining, as the member later agrees to switch the
        // microphone on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (MeetingPeer emcee = new MeetingPeer(id, "b4asking")) {
            DartSide dart = MeetingPeer.inMeeting(id, "b4asked");
            // The member's uuid names the user topic the requests are published to.
            String me = com.dallatra.nesthope.meeting.App.getInstance().getUserInfo().getUserUUId();
            // Waiting for the subscription keeps the request from being published before the
            // service listens on that topic.
            MeetingScreens.until(() -> subscribed().containsKey("mqtt/user_" + me));
            Backend.publish("user_" + me, Map.of("messageEvent", "8000", "meetingId", id, "fromUserUUId", emcee.uuid,
                    "msgContent", Map.of("name", "b4asking", "type", Constant.RequestMemberType.MICROPHONE.getCode())));
            MeetingScreens.until(() -> ShadowDialog.getLatestDialog() instanceof EmceeRequestDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            // The emcee must see microphoneOn true in a message on the public topic.
            emcee.await(m -> m.get("topic").asText().equals("mqtt/public") && m.get("body").path("msgContent").path("microphoneOn").asBoolean());
            // the microphone button shows it on (selected)
            MeetingScreens.until(() -> dart.top().findViewById(R.id.iv_microphone).isSelected());

            // asked to add a device, "Goto add" opens the add-camera dialog
            Backend.publish("user_" + me, Map.of("messageEvent", "8000", "meetingId", id, "fromUserUUId", emcee.uuid,
                    "msgContent", Map.of("name", "b4asking", "type", Constant.RequestMemberType.ADD_DEVICE.getCode())));
            // The current dialog is noted so the wait below needs a different one to be showing.
            Dialog asked = ShadowDialog.getLatestDialog();
            MeetingScreens.until(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            MeetingScreens.until(() -> ShadowDialog.getLatestDialog() instanceof AddDeviceDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void memberBecomesAndLosesViceEmcee() throws Exception {
        String id = "m-b4-vice-" + System.currentTimeMillis();
        try (MeetingPeer emcee = new MeetingPeer(id, "b4giving")) {
            DartSide dart = MeetingPeer.inMeeting(id, "b4vice");
            String me = com.dallatra.nesthope.meeting.App.getInstance().getUserInfo().getUserUUId();
            // 3004 with viceEmcee true for this member must lead the app to subscribe to the
            // meeting's emcee topic.
            Backend.publish("public", Map.of("messageEvent", "3004", "meetingId", id, "fromUserUUId", emcee.uuid, "toUserUUId", me,
                    "msgContent", Map.of("viceEmcee", true)));
            MeetingScreens.until(() -> subscribed().containsKey("mqtt/emcee_" + id));

            // The same event with false must show a dialog with the lose_vice_emcee text and leave
            // the emcee topic unsubscribed.
            Backend.publish("public", Map.of("messageEvent", "3004", "meetingId", id, "fromUserUUId", emcee.uuid, "toUserUUId", me,
                    "msgContent", Map.of("viceEmcee", false)));
            MeetingScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog lost = ShadowDialog.getLatestDialog();
            assertEquals(dart.top().getString(R.string.lose_vice_emcee), ((TextView) lost.findViewById(R.id.tv_content)).getText().toString());
            assertFalse(subscribed().containsKey("mqtt/emcee_" + id));
        }
    }

    /**
     * Reads subscribedTopicMap from the running MyMqttService by reflection; the tests check only
     * its keys, the topic names.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> subscribed() {
        try {
            Field topics = MyMqttService.class.getDeclaredField("subscribedTopicMap");
            topics.setAccessible(true);
            return (Map<String, Integer>) topics.get(AndroidSystem.running(MyMqttService.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
