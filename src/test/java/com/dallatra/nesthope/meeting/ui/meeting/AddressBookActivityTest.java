/*
 * Starts the meeting SDK, creates a signed-in user and one more user, and sets the first as the
 * current user. It then opens the address book screen by intent and waits until the group list
 * holds as many rows as the backend's personal address book has entries for that user.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address book screen (started by intent, as nothing in the UI opens it) lists the personal address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {
    @Test
    public void listsThePersonalAddressBook() throws Exception {
        // The backend must be running before the SDK is initialised and any user is created.
        Backend.start();
        DartSide dart = new DartSide();
        dart.call(DartSide.MEETING, "initSdk", null);
        until(MeetingBridge::isSdkReady);
        String user = Backend.user("book-" + UUID.randomUUID());
        // A second user is created but its id is not kept; the check below does not depend on who
        // is in the book.
        Backend.user("Zed-" + UUID.randomUUID());
        dart.call(DartSide.MEETING, "setUserInfo", Map.of("userInfo", user));
        dart.main.startActivity(new Intent(dart.main, AddressBookActivity.class));
        dart.openStartedScreens();
        RecyclerView groups = dart.top().findViewById(R.id.rv_group_list);
        int expected = Backend.get("blade-system/address-book/facade/personal", user).get("data").get("addressBooks").size();
        // The expected count is read from the backend when the test runs, so the check holds
        // whatever the book contains.
        until(() -> groups.getAdapter().getItemCount() == expected);
        assertTrue(dart.top() instanceof AddressBookActivity);
    }
}
