/*
 * Drives the app's Flutter platform channels under Robolectric through the DartSide helper and
 * checks each reply string, which reads "success: ...", "error: CODE message" or "notImplemented".
 * Before each test a Backend is started and a new DartSide is built. Meeting tests call initSdk
 * first and supply the user and join strings that Backend returns to setUserInfo and joinMeeting.
 * Effects that come later, such as SDK readiness or a playing EZPlayer, are polled with
 * MeetingScreens.until. DartSide also exposes the top activity and the intents handed on to other
 * apps.
 */
package com.dallatra.seedao;

import static com.dallatra.seedao.DartSide.MEETING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens;
import com.dallatra.nesthope.mqtt.MyMqttService;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Flutter host's channels, driven as Dart drives them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private DartSide dart;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The DartSide is new for every test, so the handedOn intents and the activity stack seen
        // through dart start fresh each time.
        dart = new DartSide();
    }

    @Test
    public void eachChannelAnswersTheCallsItChecks() {
        // Each call blanks or leaves out one required argument (an empty filePath, a serial with
        // no token, no userInfo) and gets INVALID_PARAM with its message. A method the meeting
        // channel does not handle, such as leave, answers notImplemented.
        assertEquals("error: INVALID_PARAM filePath 为空", dart.call("com.dallatra.seedao/install", "installApk", Map.of("filePath", "")));
        assertEquals("error: INVALID_PARAM deviceSerial/token 为空", dart.call("com.dallatra.seedao/ezviz", "startNativePlayer", Map.of("deviceSerial", "D1")));
        assertEquals("error: INVALID_PARAM userInfo 不能为空", dart.call(MEETING, "joinMeeting", Map.of()));
        assertEquals("notImplemented", dart.call(MEETING, "leave", Map.of()));
    }

    @Test
    public void initSetUserAndJoinOpenTheMeeting() throws Exception {
        assertEquals("success: ok", dart.call(MEETING, "initSdk", null));
        // The test polls here until MeetingBridge reports the SDK ready, and only then relies on
        // the state that initSdk sets up.
        MeetingScreens.until(MeetingBridge::isSdkReady);
        assertEquals("127.0.0.1", MyMqttService.END_POINT);
        String user = Backend.user("ann");
        assertEquals("success: ok", dart.call(MEETING, "setUserInfo", Map.of("userInfo", user)));
        assertEquals("ann", App.getInstance().getUserInfo().getUserName());

        String joinInfo = Backend.join("m-main", user);
        // A successful join puts MeetingActivity on top and records the meeting id "m-main" taken
        // from the join info.
        assertEquals("success: joined", dart.call(MEETING, "joinMeeting", Map.of("userInfo", user, "joinInfo", joinInfo, "deviceId", "phone-1")));
        assertTrue(dart.top() instanceof MeetingActivity);
        assertEquals("m-main", App.getInstance().getCurrentMeetingId());
        // A joinInfo of the literal text "null" fails with JOIN_FAILED, code -1, and the message
        // says the join info is empty.
        assertEquals("error: JOIN_FAILED 加入会议失败: 加入会议信息为空 (code=-1)",
                dart.call(MEETING, "joinMeeting", Map.of("userInfo", user, "joinInfo", "null", "deviceId", "phone-1")));
    }

    @Test
    public void startNativePlayerPlaysTheGivenSerial() throws Exception {
        dart.call(MEETING, "initSdk", null);
        assertEquals("success: started", dart.call("com.dallatra.seedao/ezviz", "startNativePlayer",
                Map.of("deviceSerial", "D100", "channelNo", 2, "token", "tok-1")));
        assertTrue(dart.top() instanceof EzvizPlayerActivity);
        EzvizPlayerActivity screen = (EzvizPlayerActivity) dart.top();
        // the system hands the texture view its surface once it is drawn
        screen.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // The screen keeps its player in a private field, so the test reads it by reflection. The
        // field is polled because it is filled and starts playing only after the surface has
        // arrived.
        Field field = EzvizPlayerActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MeetingScreens.until(() -> player(field, screen) != null && player(field, screen).playing);
        EZPlayer player = player(field, screen);
        // The player gets its serial from deviceSerial and its cameraNo from channelNo, which is 2
        // here.
        assertEquals("D100", player.deviceSerial);
        assertEquals(2, player.cameraNo);
    }

    /**
     * Wraps the checked IllegalAccessException so this read can be used inside the lambda passed
     * to MeetingScreens.until.
     */
    private static EZPlayer player(Field field, EzvizPlayerActivity screen) {
        try {
            return (EZPlayer) field.get(screen);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void installApkHandsTheFileToTheInstaller() throws Exception {
        // A path that does not exist fails with INSTALL_FAIL, and the message names the path.
        assertEquals("error: INSTALL_FAIL APK 文件不存在: /nonexistent.apk", dart.call("com.dallatra.seedao/install", "installApk", Map.of("filePath", "/nonexistent.apk")));
        // Three bytes are enough, because the test only needs a file that exists.
        File apk = new File(dart.main.getExternalFilesDir(null), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        assertEquals("success: installing", dart.call("com.dallatra.seedao/install", "installApk", Map.of("filePath", apk.getPath())));
        // The handed-on intent carries the APK MIME type and a content URI from the app's file
        // provider authority, not the raw file path.
        Intent intent = dart.handedOn.get(0);
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.dallatra.seedao.fileprovider", intent.getData().getAuthority());
    }

    @Test
    public void ezvizPluginDispatchesToItsCalls() {
        dart.call(MEETING, "initSdk", null);
        // the player screen hands the SDK its token
        dart.call("com.dallatra.seedao/ezviz", "startNativePlayer", Map.of("deviceSerial", "D7", "token", "tok-2"));
        // The token reaches the SDK through the player screen, so probeDeviceInfo is retried until
        // it succeeds.
        MeetingScreens.until(() -> dart.call("ezviz_flutter", "probeDeviceInfo", Map.of("deviceSerial", "D7")).startsWith("success"));
        assertEquals("success: true", dart.call("ezviz_flutter", "addDevice", Map.of("deviceSerial", "D7", "verifyCode", "ABC")));
        // an unknown PTZ command answers an error, and the plug-in still answers the next call
        assertTrue(dart.call("ezviz_flutter", "controlPTZ", Map.of("deviceSerial", "D7", "cameraId", 1, "command", "spin", "action", "start", "speed", 1)).startsWith("error"));
        assertTrue(dart.call("ezviz_flutter", "controlPTZ", Map.of("deviceSerial", "D7", "cameraId", 1, "command", "up", "action", "start", "speed", 1)).startsWith("success"));
        // Only the valid up command is recorded, because the rejected spin call added nothing.
        // That leaves a count of 1.
        assertEquals(1, EZOpenSDK.getInstance().ptzCommands.size());
        // The search covers epoch 0 up to the current time.
        assertTrue(dart.call("ezviz_flutter", "searchDeviceRecordFile", Map.of("deviceSerial", "D7", "channelNo", 1, "startTime", 0L, "endTime", System.currentTimeMillis())).startsWith("success"));
        assertEquals("success: true", dart.call("ezviz_flutter", "deleteDevice", Map.of("deviceSerial", "D7")));
        // D7 was removed by the previous call, so deleting it again answers an error.
        assertTrue(dart.call("ezviz_flutter", "deleteDevice", Map.of("deviceSerial", "D7")).startsWith("error"));
    }
}
