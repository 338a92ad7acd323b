/*
 * Opens a new user's meeting screen through DartSide and taps its title to get the info dialog. It
 * then checks the dialog's shares: copying to the clipboard, sending through the WeChat SDK, and a
 * QR code dialog that saves to the gallery. Meeting IDs and user names carry RUN so each run's
 * meetings are separate. The meeting is ended after each test, so the next test starts without
 * one.
 */
package com.dallatra.nesthope.meeting.widgets;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.RUN;
import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.seedao.DartSide;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The meeting info dialog of the meeting screen and its shares. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInfoDialogTest {
    /**
     * The address the backend hands out for the copy test's meeting; the test waits for the dialog
     * to copy exactly this.
     */
    private static final String URL = "http://127.0.0.1:18080/meeting?meetingId=m-b1-info-" + RUN + "&tenantId=000000";

    @After
    public void endMeeting() {
        MeetingScreens.endMeeting();
    }

    @Test
    public void theInfoDialogCopiesTheUrlTheIdAndTheShareText() throws Exception {
        MeetingInfoDialog dialog = open("m-b1-info-" + RUN, "b1-lea-" + RUN);
        // the URL comes from meeting-url/getUrl once the screen is open
        until(() -> {
            // A tap before the URL arrives copies something else, so the tap is repeated until the
            // clipboard holds the backend address.
            dialog.findViewById(R.id.tv_url).performClick();
            return URL.equals(clip());
        });
        dialog.findViewById(R.id.tv_meeting_id).performClick();
        assertEquals("m-b1-info-" + RUN, clip());
        dialog.findViewById(R.id.iv_copy).performClick();
        // The share text joins the user name, the default topic (name followed by 的会议), the URL
        // and the meeting ID in fixed wording with line breaks. Any change to that template breaks
        // this equality.
        assertEquals("b1-lea-" + RUN + "邀请您参加视道协作会议 \n会议主题：b1-lea-" + RUN + "的会议\n\n点击链接直接加入会议： \n" + URL + "\n\n视道协作会议ID：m-b1-info-" + RUN, clip());
    }

    @Test
    public void weChatShareSendsTheBackendsShareToWeChat() throws Exception {
        // WeChat on the phone (its signing certificate, as the SDK checks it)
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK compares an installed com.tencent.mm package's signature with its
        // WX_APP_SIGNATURE constant. The constant is therefore read by reflection and used to sign
        // the package installed below.
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // Installing into the shadow package manager lets the SDK see the app as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        MeetingInfoDialog dialog = open("m-b1-wx-" + RUN, "b1-max-" + RUN);
        dialog.findViewById(R.id.iv_other_share).performClick();
        Intent[] sent = new Intent[1];
        // Polls the started-activity queue; the one-slot array lets the lambda keep the intent it
        // found.
        until(() -> (sent[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // Renders every extra as key=value, so the checks below search the bundle without knowing
        // its keys and show it all on failure.
        String extras = String.valueOf(sent[0].getExtras().keySet().stream().map(k -> k + "=" + sent[0].getExtras().get(k)).toList());
        assertTrue(extras, extras.contains("http://127.0.0.1:18080/meeting?meetingId=m-b1-wx-" + RUN));
        assertTrue(extras, extras.contains("b1-max-" + RUN + "的会议"));
    }

    @Test
    public void qrCodeShareShowsTheBackendsCodeAndSavesIt() throws Exception {
        MeetingInfoDialog dialog = open("m-b1-qr-" + RUN, "b1-ned-" + RUN);
        dialog.findViewById(R.id.iv_meeting_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeetingQrCodeShareDialog);
        MeetingQrCodeShareDialog share = (MeetingQrCodeShareDialog) ShadowDialog.getLatestDialog();
        ImageView code = share.findViewById(R.id.iv_qrcode);
        // The code image arrives from the backend asynchronously, so the test waits for a
        // BitmapDrawable.
        until(() -> code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        // The greedy regex removes everything up to the last ASCII or full-width colon and the
        // spaces after it, leaving just the ID.
        assertEquals("m-b1-qr-" + RUN, ((TextView) share.findViewById(R.id.tv_meeting_id)).getText().toString().replaceAll(".*[:：]\\s*", ""));
        // a long press saves it to the gallery
        code.performLongClick();
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Waits for any insert into the content resolver; the first one must target external
        // images with a JPEG MIME type.
        until(() -> !gallery.getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertEquals("image/jpeg", gallery.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    /** The meeting screen of a new user, and its info dialog opened by tapping the title. */
    private static MeetingInfoDialog open(String meetingId, String userName) throws Exception {
        DartSide dart = DartSide.inMeeting(meetingId, userName);
        dart.top().findViewById(R.id.tv_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeetingInfoDialog);
        return (MeetingInfoDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the text of the primary clip's first item, or null when nothing has been copied.
     */
    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }
}
