/*
 * Robolectric tests of the camera preset flow in a meeting room. Each test seeds a hall camera
 * with presets and AR data on the server through Backend.post, joins the device to the room's
 * meeting, taps its camera row and waits for the YsyCameraFragment. The first test picks a preset
 * from the popup list and expects the fragment to attach an AR fragment under the tag "ar". The
 * second test moves to a preset through the server and plays the info box video through a
 * ShadowMediaPlayer that fails once, then plays it again.
 */
package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.component.nicevideoplayer.NiceVideoPlayer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.CameraPreset;
import com.dallatra.nesthope.meeting.module.ar.preset.BaseARFragment;
import com.dallatra.nesthope.meeting.module.ysycamera.YsyCameraFragment;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.seedao.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A camera preset picked from the preset list moves the camera and shows the preset's AR layer. */
@RunWith(RobolectricTestRunner.class)
public class PresetPopupWindowTest {
    /**
     * Each id ends with MeetingScreens.RUN, and the tests look up camera rows, presets and AR data
     * by these ids.
     */
    private static final String EZ = "EZ-PRESET-" + MeetingScreens.RUN;
    private static final String GATE = "P-GATE-" + MeetingScreens.RUN;
    private static final String EZ_VIDEO = "EZ-VIDEO-" + MeetingScreens.RUN;
    private static final String SHELF = "P-SHELF-" + MeetingScreens.RUN;

    /** The first preset's label, laid out as when the list shows; null while there is none. */
    private static TextView label(RecyclerView list) {
        // RecyclerView creates its item views only during layout, so the list is measured and laid
        // out at an exact 400 by 800 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Only the first item is checked; null while the adapter has no items yet, which keeps the
        // caller's await polling.
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_label);
    }

    /** The player that a control of a video info box sits in. */
    private static NiceVideoPlayer player(View view) {
        // Walks up through the parents one step at a time; if no ancestor is a NiceVideoPlayer,
        // the walk ends in a ClassCastException or a NullPointerException.
        return view instanceof NiceVideoPlayer p ? p : player((View) view.getParent());
    }

    @Test
    public void pickedPresetMovesTheCameraAndShowsItsArLayer() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-preset", "b2preset");
        // Gives the camera the preset function; the test then waits for the preset button to be
        // visible.
        String id = MeetingRoom.seedHallCamera(EZ, "net_camera", Map.of("deviceFunc", Map.of("preset", 1)));
        // One preset for this device: GATE at index 1, named "Gate", which is the label the list
        // is expected to show.
        Backend.post("stub/seed/preset/" + id, null, List.of(Map.of("presetId", GATE, "presetIndex", 1, "presetName", "Gate")));
        // AR data for the GATE preset: one area, "door", with showInfoBox 0, so it has a hot point
        // and a label but no info box.
        Backend.post("stub/seed/ar-info/" + GATE, null, List.of(Map.of("id", "door", "type", 1, "areaName", "Door", "showInfoBox", 0,
                "hotPoint", Map.of("width", 0.1, "height", 0.1, "posX", 0.5, "posY", 0.5),
                "label", Map.of("width", 0.2, "height", 0.1, "posX", 0.5, "posY", 0.4))));
        // The camera row appears only after the device has joined the meeting, so the next step
        // waits for it.
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        await(() -> room.cameraRow(EZ) != null);
        room.cameraRow(EZ).findViewById(R.id.click_view).performClick();
        // The preset button can be clicked only once the fragment has a view and the button is
        // visible.
        await(() -> room.shown(id) instanceof YsyCameraFragment f && f.getView() != null
                && f.requireView().findViewById(R.id.iv_preset).getVisibility() == View.VISIBLE);
        YsyCameraFragment camera = (YsyCameraFragment) room.shown(id);

        camera.requireView().findViewById(R.id.iv_preset).performClick();
        // Robolectric records each popup shown in the application, so the popup opened by the tap
        // is the latest one.
        PopupWindow presets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(presets instanceof PresetPopupWindow);
        RecyclerView list = presets.getContentView().findViewById(R.id.rv_preset_list);
        // the device's presets come in from the server
        await(() -> label(list) != null && "Gate".contentEquals(label(list).getText()));
        TextView gate = label(list);
        gate.performClick();

        // the server moves the camera and tells the meeting (preset_goto); the camera shows the preset's AR layer
        await(() -> camera.getChildFragmentManager().findFragmentByTag("ar") instanceof BaseARFragment);
        // The probe preset carries only its presetId, so this assertion expects the popup to match
        // its selection by presetId.
        assertTrue(((PresetPopupWindow) presets).isSelectedItem(CameraPreset.builder().presetId(GATE).build()));
        // Picking a preset is expected to close the popup.
        assertFalse(presets.isShowing());
    }

    @Test
    public void playTappedAfterThePresetVideoFailedPlaysItAfresh() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-video", "b2video");
        String id = MeetingRoom.seedHallCamera(EZ_VIDEO, "net_camera", Map.of("deviceFunc", Map.of("preset", 1)));
        String link = "http://files.example/shelf-" + MeetingScreens.RUN + ".mp4";
        Backend.post("stub/seed/preset/" + id, null, List.of(Map.of("presetId", SHELF, "presetIndex", 1, "presetName", "Shelf")));
        Backend.post("stub/seed/ar-info/" + SHELF, null, List.of(Map.of("id", "shelf", "type", 1, "areaName", "Shelf", "showInfoBox", 1,
                "infoBox", Map.of("width", 0.4, "height", 0.3, "posX", 0.3, "posY", 0.3,
                        "attachment", Map.of("id", "shelf-video", "type", 3, "name", "shelf", "link", link, "ratio", 1.5)))));
        // the video's stream drops half a second into playing
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(60_000, 0);
        // The error has extra MEDIA_ERROR_IO and fires 500 ms into a 60 s video. The returned
        // event is kept so that the error can be removed before the second play.
        ShadowMediaPlayer.MediaEvent drop = video.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // The media info is registered under the data source of the link in the AR attachment, so
        // the player set to that link gets this duration and the scheduled error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), video);
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        await(() -> room.cameraRow(EZ_VIDEO) != null);
        room.cameraRow(EZ_VIDEO).findViewById(R.id.click_view).performClick();
        await(() -> room.shown(id) instanceof YsyCameraFragment f && f.getView() != null);
        YsyCameraFragment camera = (YsyCameraFragment) room.shown(id);
        // The move is posted on the server as the room's user, without opening the preset popup.
        Backend.post("netmeeting-service/device-preset/move/" + room.meetingId + "/" + SHELF, room.dart.user, null);
        // The info box view is tagged with the area id and "_INFOBOX", which gives
        // "shelf_INFOBOX".
        await(() -> camera.getChildFragmentManager().findFragmentByTag("ar").requireView().findViewWithTag("shelf_INFOBOX") != null);
        View play = camera.getChildFragmentManager().findFragmentByTag("ar").requireView().findViewWithTag("shelf_INFOBOX")
                .findViewById(com.dallatra.nesthope.component.R.id.center_start);
        // The play control is found before the failure. The player holding it must reach
        // STATE_ERROR once the 500 ms error is due.
        await(() -> player(play).getCurrentState() == NiceVideoPlayer.STATE_ERROR);

        // the stream is back; play in the box tries the video again
        video.removeEvent(drop);
        // With the error event removed, tapping play again after the error must bring the player
        // to STATE_PLAYING.
        play.performClick();
        await(() -> player(play).getCurrentState() == NiceVideoPlayer.STATE_PLAYING);
    }
}
