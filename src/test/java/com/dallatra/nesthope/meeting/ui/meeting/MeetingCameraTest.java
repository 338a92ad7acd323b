/*
 * Robolectric tests of the phone's own camera in a meeting. openOnScreen sets the four shared
 * fields, taps the camera button and waits for the own camera's drawer row. It then chooses that
 * row and waits until the RealDetailCameraFragment shown for the device holds the engine's local
 * video view. Both tests call it first, so the fields are always set before use. One test then
 * closes the camera and checks the backend record, the self member and the engine; the other flips
 * the camera and checks that the stored mirror flag changes.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.detailcamera.RealDetailCameraFragment;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The own phone camera opened, chosen for screen 1, flipped and closed. */
@RunWith(RobolectricTestRunner.class)
public class MeetingCameraTest {
    private MeetingRoom room;
    private String serial;
    private View camera;
    private RtcEngine engine;

    /** Opens the own camera with its button and puts it on screen 1 from the camera drawer. */
    private void openOnScreen(String meetingId) throws Exception {
        // The user name is the meeting id without its first two characters; for example, m-b2-cam
        // gives b2-cam.
        room = new MeetingRoom(meetingId, meetingId.substring(2));
        // The own camera's serial is the user's UUID, so drawer rows and backend records are
        // looked up by it.
        serial = new ObjectMapper().readTree(room.dart.user).get("userUUId").asText();
        camera = room.screen.findViewById(R.id.iv_camera);
        engine = MeetingRoom.engine();
        camera.performClick();
        await(() -> camera.isSelected() && room.cameraRow(serial) != null);
        room.cameraRow(serial).findViewById(R.id.click_view).performClick();
        await(() -> room.shown(room.device(serial).get("id").asText()) instanceof RealDetailCameraFragment f && showsLocalVideo(f));
    }

    /** Whether the engine's local canvas is the fragment's own view and local video runs. */
    private boolean showsLocalVideo(Fragment fragment) {
        if (engine.localCanvas == null || !engine.localVideoEnabled) return false;
        // Walks up from the canvas view to the root; the video counts as shown only if the
        // fragment's root view is one of its ancestors.
        for (ViewParent p = engine.localCanvas.view.getParent(); p != null; p = p.getParent()) {
            if (p == fragment.getView()) return true;
        }
        return false;
    }

    @Test
    public void ownCameraOpensOnAScreenAndCloses() throws Exception {
        openOnScreen("m-b2-cam");
        assertEquals("app_detail_camera", room.device(serial).get("type").asText());
        assertEquals("1", room.device(serial).get("channelNum").asText());
        assertTrue(room.self().get("cameraOn").asBoolean());
        assertTrue(showsLocalVideo(room.shown(room.device(serial).get("id").asText())));

        camera.performClick();
        // Closing must unselect the button, remove the device record and stop local video before
        // the asserts run.
        await(() -> !camera.isSelected() && room.device(serial).isMissingNode() && !engine.localVideoEnabled);
        assertFalse(room.self().get("cameraOn").asBoolean());
        assertFalse(engine.localVideoEnabled);
    }

    @Test
    public void flipSwitchesTheCameraAndItsMirror() throws Exception {
        openOnScreen("m-b2-flip");
        View flip = room.screen.findViewById(R.id.iv_camera_reverse);
        // The mirror value before the flip, which the wait below needs the stored value to differ
        // from.
        boolean mirror = room.device(serial).get("mirror").asBoolean();
        assertTrue(flip.isEnabled());

        flip.performClick();
        await(() -> flip.isSelected() && room.device(serial).get("mirror").asBoolean() != mirror);
        assertTrue(flip.isSelected());
        // After one flip the engine is no longer on the front camera.
        assertFalse(engine.frontCamera);
        assertEquals(!mirror, room.device(serial).get("mirror").asBoolean());
    }
}
