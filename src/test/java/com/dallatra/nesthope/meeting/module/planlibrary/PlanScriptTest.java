/*
 * Seeds a plan through the backend stub: a parent whose one child holds two scripts. A pc client
 * joins first, and the app then joins as another user through MeetingPeer.inMeeting. The app opens
 * the library through the presenter, picks the child and executes it. The test checks that the pc
 * client receives a 3015 on its user topic carrying the child's id, and that the script panel
 * shows the first step. A published syncCurrentScript then moves the panel to the second step.
 */
package com.dallatra.nesthope.meeting.module.planlibrary;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.widgets.PlanLibraryDialog;
import com.dallatra.seedao.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plan scripts: the library from plan-project/getParentChildTree, a plan started through the pc emcee, and its
 * steps followed on 3015. Nothing in the UI opens the library, so the test calls the presenter's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScriptTest {

    @Test
    public void aPlanRunsThroughThePcEmceeAndFollowsItsSteps() throws Exception {
        // now keeps ids and names unique across runs: the parent gets id now and the child gets
        // now + 1.
        long now = System.currentTimeMillis();
        String id = "m-b4-plan-" + now;
        // The pc client joins before the app, so a new meeting is created with it as emcee.
        try (MeetingPeer pc = new MeetingPeer(id, "b4pc", "pc")) {
            // The child, id now + 1, holds the two scripts, sorted 1 and 2; it is the project that
            // gets executed.
            pc.post("stub/seed/plan-project", Map.of("id", now, "projectName", "b4plan-" + now, "level", 1, "children", List.of(
                    Map.of("id", now + 1, "projectName", "b4steps-" + now, "parentId", now, "level", 2, "scriptList", List.of(
                            Map.of("id", 1, "sort", 1, "projectId", now + 1, "scriptName", "open the valve"),
                            Map.of("id", 2, "sort", 2, "projectId", now + 1, "scriptName", "close the valve"))))));
            // MeetingPeer.inMeeting clears the SDK start flags and the chat before joining, as a
            // new process would have them.
            MeetingActivity meeting = (MeetingActivity) MeetingPeer.inMeeting(id, "b4planner").top();
            meeting.getPresenter().onBtnPlanLibraryClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof PlanLibraryDialog && ShadowDialog.getLatestDialog().isShowing());
            PlanLibraryDialog library = (PlanLibraryDialog) ShadowDialog.getLatestDialog();
            ExpandableListView tree = library.findViewById(R.id.rv_plan_library_list);
            // The tree fills from the backend after the dialog shows, so the test waits for groups
            // before walking them.
            until(() -> tree.getExpandableListAdapter().getGroupCount() > 0);
            for (int g = 0; g < tree.getExpandableListAdapter().getGroupCount(); g++) {
                if (((PlanProjectEntity) tree.getExpandableListAdapter().getGroup(g)).getProjectName().equals("b4plan-" + now)) {
                    // the library may hold many plans: the group is opened and scrolled to
                    tree.expandGroup(g);
                    tree.setSelectedGroup(g);
                }
            }
            // awaitView waits until the expanded child row titled b4steps-now is shown, then
            // clicks it.
            MeetingPeer.awaitView(() -> tree, MeetingPeer.text("b4steps-" + now)).performClick();
            library.findViewById(R.id.tv_execute_plan).performClick();

            // the plan goes to the pc emcee, whose step comes back to the script panel
            pc.await(m -> m.get("topic").asText().equals("mqtt/user_" + pc.uuid) && m.get("body").path("messageEvent").asText().equals("3015")
                    && m.get("body").get("msgContent").get("data").asText().equals(String.valueOf(now + 1)));
            until(() -> meeting.findViewById(R.id.tv_script_current) != null);
            assertEquals("open the valve", ((TextView) meeting.findViewById(R.id.tv_script_current)).getText().toString());
            // data 1 picks the second of the two sorted scripts: the panel then shows "close the
            // valve" at the one-based position "2".
            Backend.publish("meetingId_" + id, Map.of("messageEvent", "3015", "meetingId", id, "fromUserUUId", pc.uuid,
                    "msgContent", Map.of("type", "syncCurrentScript", "data", 1)));
            until(() -> "close the valve".contentEquals(((TextView) meeting.findViewById(R.id.tv_script_current)).getText()));
            assertEquals("2", ((TextView) meeting.findViewById(R.id.tv_script_current_pos)).getText().toString());
        }
    }
}
