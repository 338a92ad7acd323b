package com.dallatra.nesthope.meeting.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.seedao.DartSide;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AR materials drawer (job 39): own and public libraries, a material applied under the camera AR lock. */
@RunWith(RobolectricTestRunner.class)
public class ArMaterialViewTest {

    @Test
    public void drawerListsBothLibrariesAndLocksTheScreenForAMaterial() throws Exception {
        long now = System.currentTimeMillis();
        String id = "m-b4-ar-" + now;
        MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "b4presenter").top();
        try (MeetingPeer viewer = new MeetingPeer(id, "b4arviewer")) {
            viewer.post("stub/seed/ar-material", List.of(material(now + "1", "b4pic-" + now)));
            viewer.post("stub/seed/ar-material-public", List.of(material(now + "2", "b4pub-" + now)));
            ArMaterialView drawer = meeting.findViewById(R.id.ar_material_view);
            // searched from the first page on (the library may hold many others)
            ((EditText) drawer.findViewById(R.id.et_search)).setText("b4pic-" + now);
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();

            // own library: the material is applied once the screen is locked for camera AR
            row(drawer, "b4pic-" + now).performClick();
            viewer.await(m -> m.get("body").path("event").asText().equals("6001"));
            assertEquals("1", viewer.get("netmeeting-service/camera-ar/lock-info/" + id).get("data").get("channelNum").asText());

            // the public library lists its own materials
            drawer.findViewById(R.id.tv_switch_resource_library).performClick();
            MeetingPeer.awaitView(MeetingPeer::popup, MeetingPeer.text(meeting.getString(R.string.public_resource_library))).performClick();
            RecyclerView list = drawer.findViewById(R.id.rv_material_list);
            DartSide.await(() -> MeetingPeer.find(list, named("b4pic-" + now)) == null);
            row(drawer, "b4pub-" + now);
        }
    }

    @Test
    public void aFullScreenModelIsSetInUseForTheScreen() throws Exception {
        long now = System.currentTimeMillis();
        String id = "m-b4-model-" + now;
        MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "b4modeller").top();
        try (MeetingPeer viewer = new MeetingPeer(id, "b4modelviewer")) {
            Map<String, Object> model = material(now + "3", "b4model-" + now);
            model.putAll(Map.of("type", 9, "subType", 1));
            viewer.post("stub/seed/ar-material", List.of(model));
            ((EditText) meeting.findViewById(R.id.et_search)).setText("b4model-" + now);
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();
            row(meeting.findViewById(R.id.ar_material_view), "b4model-" + now).performClick();

            // the model is set in use on screen 1 and the others are told to show it
            viewer.await(m -> m.get("body").path("messageEvent").asText().equals("3013")
                    && m.get("body").get("msgContent").get("type").asText().equals("syncArMaterial"));
            assertEquals(now + "3", viewer.get("hv-cloud-resource-library/ar-material/meeting/get-in-use/" + id).get("data").get("1").get("id").asText());
            // screen 1 shows it full screen in the model view
            androidx.fragment.app.Fragment screen1 = meeting.getSupportFragmentManager().findFragmentByTag("screen1");
            DartSide.await(() -> screen1.getChildFragmentManager().findFragmentByTag("arMaterial") != null);
            assertEquals("ModelFragment", screen1.getChildFragmentManager().findFragmentByTag("arMaterial").getClass().getSimpleName());

            // ending it releases the screen for everyone
            screen1.getChildFragmentManager().findFragmentByTag("arMaterial").requireView().findViewById(R.id.btn_end).performClick();
            viewer.await(m -> m.get("body").path("messageEvent").asText().equals("3013")
                    && m.get("body").get("msgContent").get("type").asText().equals("endArMaterial"));
            assertEquals(0, viewer.get("hv-cloud-resource-library/ar-material/meeting/get-in-use/" + id).get("data").size());
        }
    }

    private static Map<String, Object> material(String id, String name) {
        Map<String, Object> vo = new java.util.HashMap<>(Map.of("id", id, "parentId", "0", "materialName", name, "type", 1, "subType", 0,
                "isFolder", false, "name", name + ".png", "link", "http://127.0.0.1:18080/oss/" + name + ".png", "ratio", 1.0));
        vo.putAll(Map.of("coverWidth", 192, "coverHeight", 108, "cameraFlag", false, "panoramaFlag", false));
        return vo;
    }

    /** The text view of that text, shown or not (the drawer slides in). */
    private static java.util.function.Predicate<View> named(String name) {
        return v -> v instanceof android.widget.TextView t && name.contentEquals(t.getText());
    }

    /** The list row of the material of that name, searched for as the user would. */
    private static View row(ArMaterialView drawer, String name) {
        EditText search = drawer.findViewById(R.id.et_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View label = MeetingPeer.awaitView(() -> drawer.findViewById(R.id.rv_material_list), named(name));
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        return label;
    }
}
