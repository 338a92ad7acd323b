package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** A camera preset picked from the preset list moves the camera and shows the preset's AR layer. */
@RunWith(RobolectricTestRunner.class)
public class PresetPopupWindowTest {
    private static final String EZ = "EZ-PRESET-" + MeetingScreens.RUN;
    private static final String GATE = "P-GATE-" + MeetingScreens.RUN;

    /** The first preset's label, laid out as when the list shows; null while there is none. */
    private static TextView label(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_label);
    }

    @Test
    public void pickedPresetMovesTheCameraAndShowsItsArLayer() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-preset", "b2preset");
        String id = MeetingRoom.seedHallCamera(EZ, "net_camera", Map.of("deviceFunc", Map.of("preset", 1)));
        Backend.post("stub/seed/preset/" + id, null, List.of(Map.of("presetId", GATE, "presetIndex", 1, "presetName", "Gate")));
        Backend.post("stub/seed/ar-info/" + GATE, null, List.of(Map.of("id", "door", "type", 1, "areaName", "Door", "showInfoBox", 0,
                "hotPoint", Map.of("width", 0.1, "height", 0.1, "posX", 0.5, "posY", 0.5),
                "label", Map.of("width", 0.2, "height", 0.1, "posX", 0.5, "posY", 0.4))));
        Backend.post("netmeeting-service/device/join-meeting/" + room.meetingId, room.dart.user, List.of(id));
        await(() -> room.cameraRow(EZ) != null);
        room.cameraRow(EZ).findViewById(R.id.click_view).performClick();
        await(() -> room.shown(id) instanceof YsyCameraFragment f && f.getView() != null
                && f.requireView().findViewById(R.id.iv_preset).getVisibility() == View.VISIBLE);
        YsyCameraFragment camera = (YsyCameraFragment) room.shown(id);

        camera.requireView().findViewById(R.id.iv_preset).performClick();
        PopupWindow presets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(presets instanceof PresetPopupWindow);
        RecyclerView list = presets.getContentView().findViewById(R.id.rv_preset_list);
        // the device's presets come in from the server
        await(() -> label(list) != null && "Gate".contentEquals(label(list).getText()));
        TextView gate = label(list);
        gate.performClick();

        // the server moves the camera and tells the meeting (preset_goto); the camera shows the preset's AR layer
        await(() -> camera.getChildFragmentManager().findFragmentByTag("ar") instanceof BaseARFragment);
        assertTrue(((PresetPopupWindow) presets).isSelectedItem(CameraPreset.builder().presetId(GATE).build()));
        assertFalse(presets.isShowing());
    }
}
