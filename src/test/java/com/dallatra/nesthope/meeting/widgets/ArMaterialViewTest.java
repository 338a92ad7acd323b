/*
 * Exercises the AR materials drawer of the meeting screen against the test backend. Materials are
 * seeded through a second meeting peer, found by typing their name into the drawer's search box
 * and running the search, then tapped. The outcome is read from the messages the peer receives and
 * from the backend's lock and in-use endpoints. The download and background tests instead check a
 * file on disk and the colour parameter stored for screen 1. Meeting IDs and names are built from
 * the current time, so seeded materials don't clash with others in the shared library.
 */
package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The AR materials drawer: own and public libraries, a material applied under the camera AR lock. */
@RunWith(RobolectricTestRunner.class)
public class ArMaterialViewTest {

    @Test
    public void drawerListsBothLibrariesAndLocksTheScreenForAMaterial() throws Exception {
        // One timestamp feeds the meeting ID and both material names. Appending "1" and "2" as
        // strings makes distinct material IDs: if now were 1000, the IDs would be 10001 and 10002.
        long now = System.currentTimeMillis();
        String id = "m-b4-ar-" + now;
        MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "b4presenter").top();
        // try-with-resources closes the viewer peer when the test ends, even after a failed
        // assertion.
        try (MeetingPeer viewer = new MeetingPeer(id, "b4arviewer")) {
            // The same helper map is seeded once into the own library and once into the public
            // library, under different IDs and names.
            viewer.post("stub/seed/ar-material", List.of(material(now + "1", "b4pic-" + now)));
            viewer.post("stub/seed/ar-material-public", List.of(material(now + "2", "b4pub-" + now)));
            ArMaterialView drawer = meeting.findViewById(R.id.ar_material_view);
            // searched from the first page on (the library may hold many others)
            ((EditText) drawer.findViewById(R.id.et_search)).setText("b4pic-" + now);
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();

            // own library: the material is applied once the screen is locked for camera AR
            row(drawer, "b4pic-" + now).performClick();
            // Waits for a message whose body event is 6001. path() yields a missing node rather
            // than null, so messages without an event read as empty text instead of throwing.
            viewer.await(m -> m.get("body").path("event").asText().equals("6001"));
            // The lock info for this meeting must report channel number 1.
            assertEquals("1", viewer.get("netmeeting-service/camera-ar/lock-info/" + id).get("data").get("channelNum").asText());

            // the public library lists its own materials
            drawer.findViewById(R.id.tv_switch_resource_library).performClick();
            // The library switch opens a popup; awaitView waits until a view with the public
            // library's string appears in it, and that view is tapped.
            MeetingPeer.awaitView(MeetingPeer::popup, MeetingPeer.text(meeting.getString(R.string.public_resource_library))).performClick();
            RecyclerView list = drawer.findViewById(R.id.rv_material_list);
            // The switch is confirmed by the own-library material leaving the list. Only then is
            // the public material searched for; row() is called for its wait, and its result is
            // unused.
            until(() -> MeetingPeer.find(list, named("b4pic-" + now)) == null);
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
            // putAll overrides the type 1 and subType 0 defaults from material() with 9 and 1, the
            // pair this test expects to open ModelFragment.
            model.putAll(Map.of("type", 9, "subType", 1));
            viewer.post("stub/seed/ar-material", List.of(model));
            ((EditText) meeting.findViewById(R.id.et_search)).setText("b4model-" + now);
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();
            row(meeting.findViewById(R.id.ar_material_view), "b4model-" + now).performClick();

            // the model is set in use on screen 1 and the others are told to show it
            viewer.await(m -> m.get("body").path("messageEvent").asText().equals("3013")
                    && m.get("body").get("msgContent").get("type").asText().equals("syncArMaterial"));
            // get-in-use returns data keyed by screen number; key "1" must hold the seeded ID, now
            // followed by "3".
            assertEquals(now + "3", viewer.get("hv-cloud-resource-library/ar-material/meeting/get-in-use/" + id).get("data").get("1").get("id").asText());
            // screen 1 shows it full screen in the model view
            androidx.fragment.app.Fragment screen1 = meeting.getSupportFragmentManager().findFragmentByTag("screen1");
            // The child fragment is added asynchronously, so the looper runs until the arMaterial
            // tag exists.
            until(() -> screen1.getChildFragmentManager().findFragmentByTag("arMaterial") != null);
            assertEquals("ModelFragment", screen1.getChildFragmentManager().findFragmentByTag("arMaterial").getClass().getSimpleName());
            // the page asks for its model file and is handed its address
            ShadowWebView page = shadowOf(MeetingRig.web(screen1.getChildFragmentManager().findFragmentByTag("arMaterial").requireView()));
            // Calls getModelUrl on the JavaScript interface registered as model, as the page's
            // script would.
            MeetingRig.js(page.getJavascriptInterface("model"), "getModelUrl");
            // The reply is a javascript: URL calling modelUrl with JSON of type 1 and the seeded
            // link. The JSON's quotes are backslash-escaped inside the single-quoted argument,
            // hence the triple backslashes in the Java literal.
            until(() -> page.getLastLoadedUrl().equals("javascript:modelUrl('{\\\"type\\\":1,\\\"url\\\":\\\"" + model.get("link") + "\\\"}')"));

            // ending it releases the screen for everyone
            screen1.getChildFragmentManager().findFragmentByTag("arMaterial").requireView().findViewById(R.id.btn_end).performClick();
            // Ending sends the same 3013 event with type endArMaterial. The in-use data must then
            // hold no entries for any screen.
            viewer.await(m -> m.get("body").path("messageEvent").asText().equals("3013")
                    && m.get("body").get("msgContent").get("type").asText().equals("endArMaterial"));
            assertEquals(0, viewer.get("hv-cloud-resource-library/ar-material/meeting/get-in-use/" + id).get("data").size());
        }
    }

    @Test
    public void aPanoramaDownloadsFromObjectStorage() throws Exception {
        long now = System.currentTimeMillis();
        String id = "m-x-pano-" + now, name = "xpano-" + now + ".jpg";
        // 20000 bytes all set to 7 give a known body that the downloaded file is compared against,
        // byte for byte.
        byte[] bytes = new byte[20000];
        java.util.Arrays.fill(bytes, (byte) 7);
        MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "xpanoramist").top();
        // The bytes are uploaded under oss/ with the file name the material is seeded with in its
        // name field. getResponseCode sends the request and must return 200.
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/oss/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(bytes);
        assertEquals(200, put.getResponseCode());
        // all-files access granted, as the settings page would
        android.app.AppOpsManager ops = meeting.getSystemService(android.app.AppOpsManager.class);
        org.robolectric.Shadows.shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                meeting.getApplicationInfo().uid, meeting.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        try (MeetingPeer viewer = new MeetingPeer(id, "xpanoviewer")) {
            Map<String, Object> pano = material(now + "4", "xpano-" + now);
            pano.putAll(Map.of("type", 6, "subType", 1, "name", name, "fileSize", 0.02));
            viewer.post("stub/seed/ar-material", List.of(pano));
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();
            // Only the row's download icon is tapped, not the row itself.
            row(meeting.findViewById(R.id.ar_material_view), "xpano-" + now).findViewById(R.id.iv_download).performClick();
            // The expected path comes from the app's own FileDownloadUtil. It is fed the seeded
            // map, round-tripped through Gson into ArMaterialListVo, so the test follows wherever
            // the app stores the file.
            java.io.File file = com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil.getFileInfo(
                    new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(pano), com.dallatra.nesthope.meeting.vo.ArMaterialListVo.class)).getFile();
            // Existence alone could mean a partial write, so the next line compares every byte.
            until(file::exists);
            org.junit.Assert.assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aBackgroundBoardTakesTheScreenAndChangesColour() throws Exception {
        long now = System.currentTimeMillis();
        String id = "m-x-bg-" + now;
        MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "xpainter").top();
        try (MeetingPeer viewer = new MeetingPeer(id, "xbgviewer")) {
            meeting.findViewById(R.id.nav_interactive_rich_media).performClick();
            ArMaterialView drawer = meeting.findViewById(R.id.ar_material_view);
            // the board heads the background materials
            drawer.findViewById(R.id.tv_material_type).performClick();
            MeetingPeer.awaitView(MeetingPeer::popup, MeetingPeer.text(meeting.getString(R.string.background))).performClick();
            // The board is searched for with an empty name and picked as the list row that
            // contains the colour-picker icon.
            View row = row(drawer, "", v -> v.getId() == R.id.iv_color_picker);
            row.findViewById(R.id.root_view).performClick();
            androidx.fragment.app.Fragment screen1 = meeting.getSupportFragmentManager().findFragmentByTag("screen1");
            until(() -> screen1.getChildFragmentManager().findFragmentByTag("arMaterial") != null);
            assertEquals("BgFragment", screen1.getChildFragmentManager().findFragmentByTag("arMaterial").getClass().getSimpleName());
            // Screen 1 starts with the board white, read back from the in-use param.
            assertEquals("#FFFFFF", param(viewer, id));

            // the colour picked in the dialog is sent for the screen
            row.findViewById(R.id.iv_color_picker).performClick();
            View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cpv_color_picker);
            // Nothing lays the dialog out, so the picker is given a 100 by 10 frame by hand. The
            // ACTION_UP at x 100, y 5 lands on its right edge, midway down, which this test
            // expects to pick #000000.
            picker.layout(0, 0, 100, 10);
            picker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100, 5, 0));
            // The colour reaches the backend asynchronously, so param is polled until it reads
            // #000000.
            until(() -> param(viewer, id).equals("#000000"));
        }
    }

    /**
     * Wraps the checked exception of viewer.get so this helper can be called inside until's
     * lambdas.
     */
    private static String param(MeetingPeer viewer, String id) {
        try {
            return viewer.get("hv-cloud-resource-library/ar-material/meeting/get-in-use/" + id).get("data").get("1").get("param").asText();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Base entry: a top-level (parentId "0"), non-folder material of type 1 with a png file name
     * and a link under the backend's oss path. Copying into a HashMap makes it mutable, so callers
     * and the next line can putAll over the immutable Map.of contents.
     */
    private static Map<String, Object> material(String id, String name) {
        Map<String, Object> vo = new java.util.HashMap<>(Map.of("id", id, "parentId", "0", "materialName", name, "type", 1, "subType", 0,
                "isFolder", false, "name", name + ".png", "link", "http://127.0.0.1:18080/oss/" + name + ".png", "ratio", 1.0));
        vo.putAll(Map.of("coverWidth", 192, "coverHeight", 108, "cameraFlag", false, "panoramaFlag", false));
        return vo;
    }

    /** The text view of that text, shown or not (the drawer slides in). */
    private static java.util.function.Predicate<View> named(String name) {
        // Views other than TextView never match. contentEquals compares the CharSequence with the
        // label, including any spans, without calling toString.
        return v -> v instanceof android.widget.TextView t && name.contentEquals(t.getText());
    }

    /** The list row of the material of that name, searched for as the user would. */
    private static View row(ArMaterialView drawer, String name) {
        // Matches the row by a text view whose text equals the searched name.
        return row(drawer, name, named(name));
    }

    /**
     * Sets the search text, fires the search action, and waits for a list view that fits. It then
     * climbs parents until it reaches the view whose parent is the RecyclerView, which is the row.
     * If the match isn't inside a RecyclerView, the climb reaches a non-View parent and the cast
     * throws.
     */
    private static View row(ArMaterialView drawer, String name, java.util.function.Predicate<View> fits) {
        EditText search = drawer.findViewById(R.id.et_search);
        search.setText(name);
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View label = MeetingPeer.awaitView(() -> drawer.findViewById(R.id.rv_material_list), fits);
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        return label;
    }
}
