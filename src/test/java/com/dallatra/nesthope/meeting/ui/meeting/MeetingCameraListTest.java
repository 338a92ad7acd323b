/*
 * Robolectric tests of the camera drawer on the meeting screen, driven through MeetingRoom and the
 * Backend helper. The first test joins a hall camera by id and a personal PC camera by serial
 * through backend calls. It then opens the hall camera's info dialog, puts that camera on a
 * screen, renames the PC camera and deletes the hall camera, checking each step on the backend
 * record. The second test has another user join first, then checks that tapping a camera row only
 * raises the refusal toast and leaves the camera off every screen.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.ysycamera.YsyCameraFragment;
import com.dallatra.seedao.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera drawer shows a camera's info, puts it on the selected screen (with camera control only), renames and removes cameras. */
@RunWith(RobolectricTestRunner.class)
public class MeetingCameraListTest {
    private static final String EZ = "EZ-LIST-" + MeetingScreens.RUN;
    private static final String PC = "PC-LIST-" + MeetingScreens.RUN;

    @Test
    public void drawerShowsChoosesRenamesAndRemovesCameras() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-list", "b2list");
        // The model name is seeded so the info dialog can be checked for it below.
        String id = MeetingRoom.seedHallCamera(EZ, "net_camera", Map.of("modelName", "C6CN"));
        // A hall camera joins by a list of its ids, while the PC camera below joins with serial,
        // type and name and no prior seeding.
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        Backend.post("netmeeting-service/device/personal-device-join-meeting/" + room.meetingId, room.dart.user,
                List.of(Map.of("deviceSerial", PC, "deviceType", "pc_detail_camera", "deviceName", "PC cam")));
        await(() -> room.cameraRow(EZ) != null && room.cameraRow(PC) != null);

        room.cameraRow(EZ).findViewById(R.id.iv_info).performClick();
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(info, info.contains(EZ) && info.contains("C6CN"));

        room.cameraRow(EZ).findViewById(R.id.click_view).performClick();
        // Choosing passes once the shown fragment is a YsyCameraFragment and the backend has
        // stored channelNum 1.
        await(() -> room.shown(id) instanceof YsyCameraFragment && "1".equals(room.device(EZ).path("channelNum").asText()));

        View pc = room.cameraRow(PC);
        EditText label = pc.findViewById(R.id.tv_label);
        pc.findViewById(R.id.iv_edit).performClick();
        label.setText("Desk cam");
        // Losing focus is the step the test relies on to send the edited name, which is then
        // awaited on the backend.
        label.clearFocus();
        await(() -> "Desk cam".equals(room.device(PC).path("deviceName").asText()));

        room.cameraRow(EZ).findViewById(R.id.iv_delete).performClick();
        // Removal must clear both the backend record and the drawer row.
        await(() -> room.device(EZ).isMissingNode() && room.cameraRow(EZ) == null);
    }

    @Test
    public void memberWithoutCameraControlMayNotChooseACamera() throws Exception {
        // the meeting is someone else's: this member has no camera control
        Backend.start();
        // Another user joins before MeetingRoom is built for this test's own user.
        Backend.join("m-b2-member-" + MeetingScreens.RUN, Backend.user("b2boss-" + MeetingScreens.RUN));
        MeetingRoom room = new MeetingRoom("m-b2-member", "b2member");
        String serial = "EZ-MEMBER-" + MeetingScreens.RUN;
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user,
                List.of(MeetingRoom.seedHallCamera(serial, "net_camera", Map.of())));
        await(() -> room.cameraRow(serial) != null);

        room.cameraRow(serial).findViewById(R.id.click_view).performClick();
        // the app's toasts show their text in a view of their own
        String refused = room.screen.getString(R.string.no_camera_activate_auth);
        await(() -> ShadowToast.getLatestToast() != null && refused.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        // A null channelNum shows that the camera was never placed on a screen.
        assertTrue(room.device(serial).path("channelNum").isNull());
    }
}
