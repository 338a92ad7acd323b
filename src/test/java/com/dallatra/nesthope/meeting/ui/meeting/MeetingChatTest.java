/*
 * Robolectric test of the meeting chat as the app user sees it, with a second member, the
 * MeetingPeer reader, receiving the MQTT messages the backend relays. It sends a text to everyone
 * and picks a file through the album flow, checking that the upload link serves the same bytes. It
 * then publishes a private text and a file message as though from the reader, and downloads the
 * file into external storage. chat filters the reader's received messages, incoming builds a
 * message in the form a member's app sends, upload posts a multipart form as a member, and get
 * fetches a link.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.MeetingPeer;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.MeetingChatInfo;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.DartSide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Meeting chat: text to everyone, a picture from the album uploaded and announced, a private text and a file received, the file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void chatSendsTextAndPicturesAndDownloadsFiles() throws Exception {
        // A time-based suffix gives each run its own meeting id.
        String id = "m-b4-chat-" + System.currentTimeMillis();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DartSide dart = MeetingPeer.inMeeting(id, "b4writer");
        // try-with-resources closes the reader peer when the test ends.
        try (MeetingPeer reader = new MeetingPeer(id, "b4reader")) {
            MeetingPeer.tapMore(dart.top(), "chat");
            dart.openStartedScreens();
            MessageListActivity messages = (MessageListActivity) dart.top();

            // text to everyone goes out on the meeting topic
            ((EditText) messages.findViewById(com.dallatra.nesthope.component.R.id.aurora_et_chat_input)).setText("hello all");
            messages.findViewById(com.dallatra.nesthope.component.R.id.aurora_menuitem_ib_send).performClick();
            assertEquals("hello all", chat(reader, id, "text").get("text").asText());

            // a picture from the album: the result reaches the chat fragment, which uploads it and announces its link
            File photo = new File(messages.getCacheDir(), "photo.png");
            // The upload link's content is later compared with these exact bytes, so the upload
            // must pass them through unchanged.
            Files.write(photo.toPath(), "not really a png".getBytes(StandardCharsets.UTF_8));
            MeetingPeer.awaitView(() -> messages.findViewById(com.dallatra.nesthope.component.R.id.chat_input), v -> "add".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
            GridView features = (GridView) MeetingPeer.awaitView(() -> messages.findViewById(com.dallatra.nesthope.component.R.id.chat_input), v -> v instanceof GridView);
            // Item 0 of the feature grid must start the album pick, as the ACTION_PICK assert
            // below checks.
            features.performItemClick(null, 0, 0);
            ShadowActivity shadow = shadowOf(messages);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Hands the file's URI back as an OK result of the pick intent, the way the album
            // would.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            JsonNode image = chat(reader, id, "img");
            assertArrayEquals(Files.readAllBytes(photo.toPath()), get(image.get("link").asText()));

            // a private text and a file from the other member come in together: each row shows its own, the file is downloaded
            String link = upload(reader, "notes.pdf", "minutes".getBytes(StandardCharsets.UTF_8));
            String me = JSON.readTree(dart.user).get("userUUId").asText();
            MeetingChatInfo text = incoming(reader, id, "text");
            text.setText("just for you");
            // A named recipient in place of all makes this the private text; it is published on
            // this user's own topic below.
            text.setToUser(new MeetingChatInfo.User(me, "b4writer"));
            MeetingChatInfo info = incoming(reader, id, "pdf");
            info.setLink(link);
            info.setFileName("notes.pdf");
            // Seven is the UTF-8 byte length of minutes, the same length the wait on the saved
            // file expects.
            info.setFileSize(7L);
            Backend.publish("user_" + me, Map.of("event", "3012", "messageContent", JsonUtil.obj2String(text)));
            Backend.publish("meetingId_" + id, Map.of("event", "3012", "messageContent", JsonUtil.obj2String(info)));
            RecyclerView list = messages.findViewById(com.dallatra.nesthope.component.R.id.msg_list);
            // Four rows: hello all, the picture, the private text and the file.
            MeetingScreens.until(() -> list.getAdapter().getItemCount() == 4);
            // The test expects the private text at position 1 and the newest message, the file, at
            // position 0; each position is scrolled to so its row is laid out before the search.
            list.scrollToPosition(1);
            MeetingPeer.awaitView(() -> list, MeetingPeer.text("just for you"));
            list.scrollToPosition(0);
            View file = MeetingPeer.awaitView(() -> list, MeetingPeer.text("notes.pdf"));
            // Climbs from the file name's view to the list's direct child, the whole row, whose
            // click opens the download screen.
            while (!(file.getParent() instanceof RecyclerView)) {
                file = (View) file.getParent();
            }
            file.performClick();
            dart.openStartedScreens();
            FileDownloadActivity download = (FileDownloadActivity) dart.top();
            download.findViewById(R.id.btn_download).performClick();
            File saved = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
            // Polls until the saved file reaches 7 bytes, so the whole download has been written
            // before its text is read.
            MeetingScreens.until(() -> saved.length() == 7);
            assertEquals("minutes", Files.readString(saved.toPath()));
        }
    }

    /** A chat message of that type from that member to everyone, as its app sends it. */
    private static MeetingChatInfo incoming(MeetingPeer from, String id, String type) {
        MeetingChatInfo info = new MeetingChatInfo();
        info.setId(System.nanoTime());
        info.setDate(new Date());
        info.setType(type);
        info.setMeetingId(id);
        info.setFromUser(new MeetingChatInfo.User(from.uuid, "b4reader"));
        info.setToUser(new MeetingChatInfo.User("all", "all"));
        return info;
    }

    /** The chat message of that type that the app sent to everyone. */
    private static JsonNode chat(MeetingPeer reader, String id, String type) throws Exception {
        // Matches a relayed message by topic mqtt/meetingId_ plus the id, event 3012, and the type
        // as a substring of the serialized content, written with no space after the colon.
        JsonNode sent = reader.await(m -> m.get("topic").asText().equals("mqtt/meetingId_" + id) && "3012".equals(m.get("body").path("event").asText())
                && m.get("body").get("messageContent").asText().contains("\"type\":\"" + type + "\""));
        // messageContent is itself JSON text, so it is parsed a second time.
        return JSON.readTree(sent.get("body").get("messageContent").asText());
    }

    /**
     * Plain GET of a link, returning the body as raw bytes.
     */
    private static byte[] get(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
    }

    /** Stores a file as a member would (oss/endpoint/put-file); its link. */
    private static String upload(MeetingPeer member, String name, byte[] bytes) throws Exception {
        // The boundary is time-based and must not occur inside the file bytes.
        String boundary = "b4" + System.nanoTime();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        // The body is head, file bytes and tail back to back; for minutes the middle span is 7
        // bytes.
        byte[] body = new byte[head.length + bytes.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(bytes, 0, body, head.length, bytes.length);
        System.arraycopy(tail, 0, body, head.length + bytes.length, tail.length);
        // The member's access_token, read from its user JSON, authorises the request.
        HttpRequest request = HttpRequest.newBuilder(URI.create(Backend.SERVER + "blade-resource/oss/endpoint/put-file"))
                .header("Authorization", "bearer " + JSON.readTree(member.user).get("access_token").asText())
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
        // The link is read from data.link of the JSON reply.
        return JSON.readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).get("data").get("link").asText();
    }
}
