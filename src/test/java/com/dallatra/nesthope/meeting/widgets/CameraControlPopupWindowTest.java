/*
 * Checks the camera control popup against a seeded EZVIZ hall camera. The camera is added to the
 * meeting through the backend, its row is tapped until a YsyCameraFragment shows it, and the nav
 * button opens the popup. Zoom presses are read from the PTZ commands the EZVIZ SDK records. Focus
 * presses are read from the backend's record of open-API calls. The rocker test checks that a
 * cancelled gesture still sends a stop.
 */
package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.ysycamera.YsyCameraFragment;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.JsonNode;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera control panel drives the EZVIZ camera on the selected screen: pan, zoom and focus. */
@RunWith(RobolectricTestRunner.class)
public class CameraControlPopupWindowTest {
    /**
     * RUN keeps the serial unique per run; the rocker test appends -R so its camera differs from
     * the zoom test's camera.
     */
    private static final String EZ = "EZ-PTZ-" + MeetingScreens.RUN;

    @Test
    public void panelZoomsAndFocusesTheEzvizCamera() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-ptz", "b2ptz");
        // seedHallCamera returns the device ID that the join-meeting post takes. Commands are
        // keyed by the serial with channel :1.
        String id = MeetingRoom.seedHallCamera(EZ, "net_camera", Map.of());
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        await(() -> room.cameraRow(EZ) != null);
        room.cameraRow(EZ).findViewById(R.id.click_view).performClick();
        await(() -> room.shown(id) instanceof YsyCameraFragment f && f.getView() != null);
        YsyCameraFragment camera = (YsyCameraFragment) room.shown(id);

        room.screen.findViewById(R.id.nav_camera_control).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        press(panel.findViewById(R.id.btn_enlarge), MotionEvent.ACTION_DOWN);
        // Expected entries read serial and channel 1, then command, action and a trailing 1. For
        // example, with EZ as the serial: EZ:1 EZPTZCommandZoomIn EZPTZActionSTART 1.
        await(() -> sdk().contains(EZ + ":1 EZPTZCommandZoomIn EZPTZActionSTART 1"));
        press(panel.findViewById(R.id.btn_enlarge), MotionEvent.ACTION_UP);
        await(() -> sdk().contains(EZ + ":1 EZPTZCommandZoomIn EZPTZActionSTOP 1"));
        // The message argument prints the whole command list if the STOP entry is missing.
        assertTrue(sdk().toString(), sdk().contains(EZ + ":1 EZPTZCommandZoomIn EZPTZActionSTOP 1"));

        // focus goes to the EZVIZ open API with the access token the meeting server issued
        press(panel.findViewById(R.id.btn_focus_enlarge), MotionEvent.ACTION_DOWN);
        // Focus goes through the backend, not the SDK. The count of commands recorded under
        // serial:1 is therefore polled: one after the press, two after the release.
        await(() -> commands(room).size() == 1);
        press(panel.findViewById(R.id.btn_focus_enlarge), MotionEvent.ACTION_UP);
        await(() -> commands(room).size() == 2);
        // The recorded pair is "10 1" for the press and "stop" for the release, in that order.
        assertEquals("[\"10 1\",\"stop\"]", commands(room).toString());
    }

    @Test
    public void rockerStopsThePanWhenAParentCancelsTheGesture() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-rocker", "b2rocker");
        String serial = EZ + "-R";
        String id = MeetingRoom.seedHallCamera(serial, "net_camera", Map.of());
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        await(() -> room.cameraRow(serial) != null);
        room.cameraRow(serial).findViewById(R.id.click_view).performClick();
        await(() -> room.shown(id) instanceof YsyCameraFragment f && f.getView() != null);

        room.screen.findViewById(R.id.nav_camera_control).performClick();
        View rocker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rocker_view);
        // Waits for layout so width and height are non-zero and the touch coordinates fall on the
        // rocker.
        await(() -> rocker.getWidth() > 0);
        // held right of the centre past the 300 ms hold, then a scrolling parent takes the gesture
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rocker.getWidth(), rocker.getHeight() / 2f, 0));
        // Sleeping 400 ms of real time passes the 300 ms hold; the MOVE that follows must then
        // start a right pan.
        Thread.sleep(400);
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, rocker.getWidth(), rocker.getHeight() / 2f, 0));
        await(() -> sdk().contains(serial + ":1 EZPTZCommandRight EZPTZActionSTART 1"));
        // The CANCEL alone must produce a STOP for the same right command.
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        await(() -> sdk().contains(serial + ":1 EZPTZCommandRight EZPTZActionSTOP 1"));
    }

    /** The PTZ commands the EZVIZ SDK sent (its instance is made anew when the meeting inits it). */
    private static List<String> sdk() {
        // The meeting makes a new SDK instance when it inits, so getInstance is read on each call
        // rather than held.
        return EZOpenSDK.getInstance().ptzCommands;
    }

    private static JsonNode commands(MeetingRoom room) throws Exception {
        // Reads the backend's recorded calls for the zoom test's serial on channel 1 only.
        return Backend.get("stub/ptz/" + EZ + ":1", room.dart.user).get("data");
    }

    /**
     * Touches at (1, 1), inside any laid-out button; only the action differs between press and
     * release.
     */
    private static void press(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }
}
