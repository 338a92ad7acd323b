/*
 * Checks the screenshot entry of the meeting's more menu. With nothing on the screens, a tap only
 * toasts. Once the rig puts a model page on screen 1 and Gallery is installed under the media
 * authority, a second tap asks the page for its picture. The page answers through its
 * getModelImage call. The saved picture must land as one JPEG row under Pictures, with bytes
 * written. Gallery takes the MediaStore insert and keeps each row along with a byte stream that
 * the content resolver hands out for writing.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.MeetingRig;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.MeetingMorePopupWindow;
import com.dallatra.seedao.DartSide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screenshot of the screens: each screen's picture, side by side, saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
    @Test
    public void screenshotOfTheScreensIsSavedToTheGallery() throws Exception {
        String meetingId = "m-b3-shot" + System.nanoTime();
        try (MeetingRig pc = new MeetingRig()) {
            FragmentActivity screen = (FragmentActivity) DartSide.inMeeting(meetingId, "b3shot").top();
            // nothing shown on the screens yet: nothing to take
            MeetingPeer.tapMore(screen, MeetingMorePopupWindow.TAG_SCREEN_SHOT);
            assertEquals(screen.getString(R.string.has_no_content_in_window), DartSide.toast());

            Object model = pc.modelOnScreen1(screen, meetingId);
            // Gallery is registered under the media authority before the second tap, so the save's
            // MediaStore insert reaches it.
            Robolectric.setupContentProvider(Gallery.class, "media");
            MeetingPeer.tapMore(screen, MeetingMorePopupWindow.TAG_SCREEN_SHOT);
            // the model page hands over its picture when asked
            MeetingRig.js(model, "getModelImage", "{\"url\":\"" + MeetingRig.png(32, 18) + "\"}");
            // The success toast is awaited because the save finishes only after the page hands
            // over its picture.
            String done = screen.getString(R.string.image_save_successfully);
            until(() -> done.equals(DartSide.toast()));
            // Exactly one row means one save was made. This count depends on the static lists
            // being empty when the test starts.
            assertEquals(1, Gallery.rows.size());
            assertEquals("image/jpeg", Gallery.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
            assertEquals(Environment.DIRECTORY_PICTURES, Gallery.rows.get(0).getAsString(MediaStore.Images.Media.RELATIVE_PATH));
            assertTrue(Gallery.pictures.get(0).size() > 0);
        }
    }

    /** The gallery (MediaStore images) as the system keeps it: its rows, and the picture written to each. */
    public static class Gallery extends ContentProvider {
        /**
         * The lists are static so the test can read what the provider instance built by
         * Robolectric recorded. rows and pictures grow together, index for index.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        static final List<ByteArrayOutputStream> pictures = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            pictures.add(new ByteArrayOutputStream());
            // The row id is the list size after the add, so the first insert gets id 1 appended to
            // the given uri.
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            // Registering the stream makes any output stream opened on this row write into the
            // matching buffer, whose size the test checks.
            shadowOf(getContext().getContentResolver()).registerOutputStream(row, pictures.get(pictures.size() - 1));
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query returns null, and delete and update report zero rows changed. Only insert
            // records anything.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
