/*
 * Robolectric test of the add-camera dialog on the meeting screen. It reads the meeting's hall id
 * from the join reply and seeds two cameras: one in that hall and one in a different hall. It then
 * opens the dialog, checks that the phone camera heads the list and that the other hall's camera
 * is never offered, ticks the seeded camera and confirms, and waits for the backend to record it
 * as joined.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AddDeviceDialog;
import com.dallatra.seedao.Backend;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The emcee adds a hall camera from the add-camera dialog (the category list of the meeting's hall, not another's). */
@RunWith(RobolectricTestRunner.class)
public class MeetingAddCameraTest {
    /**
     * The run suffix gives each run its own serial; the decoy camera reuses it with -ELSEWHERE
     * appended.
     */
    private static final String EZ = "EZ-ADD-" + MeetingScreens.RUN;

    @Test
    public void addDialogListsTheHallAndJoinsThePickedCamera() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-add", "b2add");
        // The hall id is read from the JSON pointer /meetingDetailVO/hallId of the join reply.
        String hall = new ObjectMapper().readTree(Backend.join(room.meetingId, room.dart.user)).at("/meetingDetailVO/hallId").asText();
        String id = MeetingRoom.seedHallCamera(EZ, "nvr", Map.of("hallId", hall));
        // Same type but a hallId of hall plus -other, so the dialog must not list it.
        MeetingRoom.seedHallCamera(EZ + "-ELSEWHERE", "nvr", Map.of("hallId", hall + "-other"));

        room.screen.findViewById(R.id.tv_add_camera).performClick();
        // The pattern match both checks the dialog type and that it is showing before its views
        // are looked up.
        await(() -> ShadowDialog.getLatestDialog() instanceof AddDeviceDialog d && d.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView groups = dialog.findViewById(R.id.rv_equipment_group_list);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // the phone's own camera comes first, then the hall's groups
        assertEquals(room.screen.getString(R.string.phone_camera), ((TextView) adapter.getGroupView(0, true, null, groups).findViewById(R.id.tv_label)).getText());
        View row = null;
        // Starts at group 1 because group 0, the phone camera, was checked above; every child of
        // every later group is read.
        for (int g = 1; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, groups);
                CharSequence label = ((TextView) child.findViewById(R.id.tv_label)).getText();
                assertFalse(label.toString().endsWith("-ELSEWHERE"));
                // contentEquals needs an exact match, so the decoy label ending in -ELSEWHERE
                // never sets row.
                if (EZ.contentEquals(label)) row = child;
            }
        }
        row.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();

        // The join shows first as a drawer row; the backend record must then carry the seeded id
        // and meetingOn true.
        await(() -> room.cameraRow(EZ) != null);
        assertFalse(dialog.isShowing());
        assertEquals(id, room.device(EZ).path("id").asText());
        assertTrue(room.device(EZ).path("meetingOn").asBoolean());
    }
}
