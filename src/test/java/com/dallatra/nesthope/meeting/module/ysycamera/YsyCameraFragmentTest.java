/*
 * Drives the camera fragment on screen 1 of a meeting under Robolectric. Each test seeds a hall
 * device with its function flags in the backend, joins and activates it for a new meeting, and
 * waits for the fragment to show. It then taps the fragment's views and checks the device player,
 * the PTZ commands the backend recorded, the I/O status or the robot topic. cameraOnScreen1 must
 * run first in every test because it sets the dart field that find and the tests read, and presets
 * must be set before it, since that call is the only place they are seeded.
 */
package com.dallatra.nesthope.meeting.module.ysycamera;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.videogo.openapi.EZPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The EZVIZ camera on a screen: drag-box positioning, voice talk, I/O output, robot and lifter. */
@RunWith(RobolectricTestRunner.class)
public class YsyCameraFragmentTest {
    /**
     * The emcee's side of the meeting, set by cameraOnScreen1; find and the tests read its top
     * activity and its user.
     */
    private DartSide dart;
    /** The camera's preset list as the backend answers it, or none. */
    private Object presets;

    /** The emcee in a meeting whose screen 1 shows a hall EZVIZ camera of that serial, robot and functions. */
    private YsyCameraFragment cameraOnScreen1(String meetingId, String serial, String robotId, Map<String, Object> func) throws Exception {
        // RECORD_AUDIO is granted before the meeting and fragment exist, as the voice-talk test
        // switches on talking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a meeting and a camera of this run alone: the backend stand-in outlives test runs
        String id = "17" + (System.nanoTime() % 100_000_000_000_000L);
        // The meeting id gets the same suffix, so "m-b3-talk" becomes "m-b3-talk17" followed by up
        // to 14 digits, giving each run a meeting of its own.
        meetingId += id;
        dart = DartSide.inMeeting(meetingId, "b3-emcee-" + id);
        // A mutable copy is needed because Map.of rejects null values and robotId is null in four
        // of the five tests; put accepts the null.
        Map<String, Object> device = new HashMap<>(Map.of("id", id, "deviceSerial", serial, "label", serial, "type", "net_camera",
                "channelNo", 1, "deviceFunc", func));
        device.put("robotId", robotId);
        Backend.post("stub/seed/hall-device", null, device);
        // Presets are seeded only when a test has set them beforehand, under the device id.
        if (presets != null) {
            Backend.post("stub/seed/preset/" + id, null, presets);
        }
        // The device is first joined to the meeting by id, then activated by serial and channel 1;
        // the fragment is expected on screen 1 after that.
        Backend.post("netmeeting-service/device/join-meeting/" + meetingId, dart.user, List.of(id));
        Backend.post("netmeeting-service/device/activate/" + meetingId, dart.user, Map.of("deviceSerial", serial, "channelNo", 1, "channelNum", "1"));
        // A one-element array lets the lambda keep the fragment it found; the wait ends only once
        // the fragment exists and has its view.
        YsyCameraFragment[] camera = new YsyCameraFragment[1];
        until(() -> (camera[0] = find()) != null && camera[0].getView() != null);
        return camera[0];
    }

    /**
     * Looks among the child fragments of the fragment tagged screen1 in the top activity,
     * returning null while either is missing so until can keep polling.
     */
    private YsyCameraFragment find() {
        Fragment screen1 = ((FragmentActivity) dart.top()).getSupportFragmentManager().findFragmentByTag("screen1");
        return screen1 == null ? null : (YsyCameraFragment) screen1.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YsyCameraFragment).findFirst().orElse(null);
    }

    @Test
    public void voiceTalkStartsAndStopsOnTheDevicePlayer() throws Exception {
        YsyCameraFragment camera = cameraOnScreen1("m-b3-talk", "TALK1", null, Map.of("intercom", 1));
        // the system hands the texture view its surface once it is drawn
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // The player is read by reflection from the private mEZPlayer field; it appears only after
        // the surface is handed over, so the test polls for it.
        Field field = YsyCameraFragment.class.getDeclaredField("mEZPlayer");
        field.setAccessible(true);
        until(() -> player(field, camera) != null);
        EZPlayer player = player(field, camera);
        assertEquals("TALK1", player.deviceSerial);

        View talk = camera.requireView().findViewById(R.id.iv_voice_talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // The first tap must start talking, mute the sound and mark the button selected.
        talk.performClick();
        assertTrue(player.talking);
        assertFalse(player.soundOn);
        assertTrue(talk.isSelected());
        // The second tap is held back until more than 600 ms have passed since the first; it must
        // stop talking and clear the selection.
        long tapped = System.currentTimeMillis();
        DartSide.await(() -> System.currentTimeMillis() - tapped > 600);
        talk.performClick();
        assertFalse(player.talking);
        assertFalse(talk.isSelected());
    }

    /**
     * Wraps the reflective read so until's lambda can call it, turning the checked
     * IllegalAccessException into an unchecked one.
     */
    private static EZPlayer player(Field field, YsyCameraFragment camera) {
        try {
            return (EZPlayer) field.get(camera);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aDraggedBoxPositionsTheCamera() throws Exception {
        String serial = "POS" + System.nanoTime();
        YsyCameraFragment camera = cameraOnScreen1("m-b3-pos", serial, null, Map.of("threeDPosition", 1, "gimbalControl", 1));
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // The test waits for the control button to be enabled before tapping it, which brings up
        // the drag box over the picture.
        View control = dart.top().findViewById(R.id.nav_camera_control);
        until(control::isEnabled);
        control.performClick();
        // the picture is 320x180 (16:9 across the portrait screen); a box from (32,18) to (160,90) is drawn on it
        View box = camera.requireView().findViewById(R.id.drawable_view);
        // Waiting for a height of 180 makes sure the box is laid out at the size the touch
        // coordinates below assume.
        until(() -> box.getVisibility() == View.VISIBLE && box.getHeight() == 180);
        press(box, MotionEvent.ACTION_DOWN, 32, 18);
        press(box, MotionEvent.ACTION_MOVE, 100, 60);
        press(box, MotionEvent.ACTION_MOVE, 160, 90);
        // Worked numbers for the expected position: x 32 of 320 gives 25 and y 18 of 180, counted
        // from the bottom, gives 229.5, so 230; the far corner would be 127.5 on both axes, and
        // the stroke moves it to 131 and 121.
        press(box, MotionEvent.ACTION_UP, 160, 90);
        // the box's corners (the far one widened by the stroke) on the camera's 0..255 scale, y upwards
        MeetingRoom.await(() -> Backend.get("stub/ptz/" + serial + ":1", dart.user).get("data").toString().equals("[\"position 25,230,131,121\"]"));
    }

    @Test
    public void ioOutputShowsTheDeviceStateAndTogglesIt() throws Exception {
        String serial = "IO" + System.nanoTime();
        YsyCameraFragment camera = cameraOnScreen1("m-b3-io", serial, null, Map.of("ioTrigger", 1));
        // The I/O button shows only once the fragment has set it up for a device with ioTrigger,
        // so the test waits for it to appear.
        View io = camera.requireView().findViewById(R.id.iv_io);
        until(() -> io.getVisibility() == View.VISIBLE);
        assertFalse(io.isSelected());
        io.performClick();
        // After the first tap the button must turn selected and the backend's io-output-status
        // must read active.
        until(io::isSelected);
        assertEquals("active", Backend.get("hv-cloud-camera-protocol-integration/ysy-endpoint/io-output-status?deviceSerial=" + serial, dart.user)
                .get("data").get("ioStatus").asText());
        // More than 1100 ms passes before the second tap, which must clear the selection and leave
        // the status inactive.
        long tapped = System.currentTimeMillis();
        DartSide.await(() -> System.currentTimeMillis() - tapped > 1100);
        io.performClick();
        until(() -> !io.isSelected());
        assertEquals("inactive", Backend.get("hv-cloud-camera-protocol-integration/ysy-endpoint/io-output-status?deviceSerial=" + serial, dart.user)
                .get("data").get("ioStatus").asText());
    }

    @Test
    public void robotAndLifterAreDrivenOverTheRobotTopic() throws Exception {
        // The rig listens on robot_R-b3, the topic made from the robotId given to the camera
        // below, and is closed when the block ends.
        try (MeetingRig robot = new MeetingRig("robot_R-b3")) {
            cameraOnScreen1("m-b3-robot", "ROBOT1", "R-b3", Map.of());
            // the camera asks its robot for its state once it is on the selected screen
            assertNotNull(robot.await(m -> "syncState".equals(m.path("event").asText())));
            dart.top().findViewById(R.id.nav_camera_control).performClick();
            // The control tap opens a popup window; its content view holds the lifter and robot
            // start buttons.
            View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            View lifterUp = panel.findViewById(R.id.btn_lifter_up);
            View start = panel.findViewById(R.id.btn_robot_control);

            // Publishing robotState 3 on the robot topic must make the lifter-up button visible.
            Backend.publish("robot_R-b3", "{\"event\":\"syncRobotState\",\"messageContent\":{\"robotId\":\"R-b3\",\"robotState\":3}}");
            until(() -> lifterUp.getVisibility() == View.VISIBLE);
            // Press and release send lifterUp and then lifterStop, one robot message for each
            // touch action.
            press(lifterUp, MotionEvent.ACTION_DOWN);
            assertNotNull(robot.await(m -> "lifterUp".equals(m.path("event").asText())));
            press(lifterUp, MotionEvent.ACTION_UP);
            assertNotNull(robot.await(m -> "lifterStop".equals(m.path("event").asText())));

            // With robotState 0 the start button must show and be enabled; pressing it sends
            // startOrStop and leaves the button disabled.
            Backend.publish("robot_R-b3", "{\"event\":\"syncRobotState\",\"messageContent\":{\"robotId\":\"R-b3\",\"robotState\":0}}");
            until(() -> start.getVisibility() == View.VISIBLE && start.isEnabled());
            press(start, MotionEvent.ACTION_DOWN);
            assertNotNull(robot.await(m -> "startOrStop".equals(m.path("event").asText())));
            assertFalse(start.isEnabled());
        }
    }

    @Test
    public void aFailedPresetListIsAskedForAgainOnlyAfterAPause() throws Exception {
        // an answer the app cannot read fails the request, as an unreachable server would
        presets = List.of("unreadable");
        // The preset flag makes the fragment ask for the preset list that was set just above, so
        // its failure toast names CameraPreset.
        cameraOnScreen1("m-b3-preset", "PRE" + System.nanoTime(), null, Map.of("preset", 1));
        until(() -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("CameraPreset"));
        // The toast count is noted after the first failure; a second later it must be unchanged,
        // so no failed retry was shown within that second.
        int shown = ShadowToast.shownToastCount();
        long failed = System.currentTimeMillis();
        DartSide.await(() -> System.currentTimeMillis() - failed > 1000);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /**
     * Touches at (1,1), which lies inside any laid-out button.
     */
    private static void press(View button, int action) {
        press(button, action, 1, 1);
    }

    /**
     * Down time, event time and meta state are all 0, and the event goes straight to the view
     * rather than through the window.
     */
    private static void press(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
