/*
 * Simulates plugging in a USB device with a video-class interface and follows it into a meeting.
 * The attach broadcast must register it with UsbDeviceManager under its device id, and the add
 * dialog's USB group lets it be chosen. The room must then list it as an app_usb_camera device
 * with its own agoraId. Tapping its row must show a UVCCameraFragment, while a separate engine in
 * the meeting's channel counts more than two frames from that uid. MeetingRoom gives the meeting
 * screen and the device lookups; counter tallies rendered frames per uid.
 */
package com.dallatra.nesthope.meeting.module.uvc;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingRoom;
import com.dallatra.nesthope.meeting.widgets.AddDeviceDialog;

import io.agora.base.VideoFrame;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.IVideoFrameObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A plugged-in USB camera is added from the add dialog, put on a screen and shared into the meeting's RTC channel. */
@RunWith(RobolectricTestRunner.class)
public class UVCCameraFragmentTest {
    @Test
    public void pluggedUsbCameraIsAddedAndItsFramesReachTheMeeting() throws Exception {
        MeetingRoom room = new MeetingRoom("m-b2-usb", "b2usb");
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice usb = uvcCamera();
        // The device is listed in the shadow UsbManager with permission granted before the
        // broadcast, so code that reacts to the broadcast finds it there.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usb));
        // UsbDeviceManager is checked by the device id as a string, and the same string keys the
        // room's camera row and device lookups below.
        String serial = String.valueOf(usb.getDeviceId());
        await(() -> UsbDeviceManager.getInstance().contains(serial));

        // a member elsewhere in the meeting's channel, counting the video frames of each uid
        Map<Integer, Integer> frames = new ConcurrentHashMap<>();
        // The event handler overrides nothing; only the frame observer below is used.
        RtcEngine member = RtcEngine.create(app, "member", new IRtcEngineEventHandler() { });
        member.registerVideoFrameObserver(counter(frames));
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeVideo = true;
        // The member joins with a null token as uid 4242, in the channel named by the meeting id,
        // and subscribes to video so remote frames are rendered and counted.
        member.joinChannel(null, room.meetingId, 4242, options);
        try {
            room.screen.findViewById(R.id.tv_add_camera).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof AddDeviceDialog d && d.isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            ExpandableListView groups = dialog.findViewById(R.id.rv_equipment_group_list);
            ExpandableListAdapter adapter = groups.getExpandableListAdapter();
            // the USB group follows the phone's own camera
            View usbRow = adapter.getChildView(1, 0, true, null, groups);
            usbRow.findViewById(R.id.checkbox).performClick();
            dialog.findViewById(R.id.btn_confirm).performClick();
            // After confirming, the room must list a camera row for this serial, with device type
            // app_usb_camera.
            await(() -> room.cameraRow(serial) != null);
            assertEquals("app_usb_camera", room.device(serial).path("type").asText());

            room.cameraRow(serial).findViewById(R.id.click_view).performClick();
            // agoraId is the uid the camera's video is expected under, which is the key the
            // member's counter uses.
            int uid = room.device(serial).path("agoraId").asInt();
            // Both conditions are waited for together, then asserted one by one; more than two
            // frames shows video keeps arriving rather than a single frame.
            await(() -> room.shown(room.device(serial).path("id").asText()) instanceof UVCCameraFragment && frames.getOrDefault(uid, 0) > 2);
            assertTrue(room.shown(room.device(serial).path("id").asText()) instanceof UVCCameraFragment);
            assertTrue(frames.getOrDefault(uid, 0) > 2);
        } finally {
            // The member leaves the channel in finally, so its join does not outlast a failed
            // test.
            member.leaveChannel();
        }
    }

    /** A USB device with a video-class interface, as the system reports a UVC camera. */
    private static UsbDevice uvcCamera() {
        // One configuration with a single interface of USB_CLASS_VIDEO, which is what makes the
        // device look like a UVC camera.
        UsbConfiguration configuration = new UsbConfiguration(1, "uvc", 0, 250);
        configuration.setInterfaces(new Parcelable[]{new UsbInterface(0, 0, "video", UsbConstants.USB_CLASS_VIDEO, 1, 0)});
        // The constructor is called through ReflectionHelpers with the values it takes; the
        // video-class configuration built above is the one that matters to the code under test.
        return ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, "/dev/bus/usb/001/007"), ClassParameter.from(int.class, 0x046d), ClassParameter.from(int.class, 0x0825),
                ClassParameter.from(int.class, 0xef), ClassParameter.from(int.class, 2), ClassParameter.from(int.class, 1),
                ClassParameter.from(String.class, "Acme"), ClassParameter.from(String.class, "UVC Cam"), ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{configuration}), ClassParameter.from(IUsbSerialReader.class, ReflectionHelpers.createNullProxy(IUsbSerialReader.class)),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, true));
    }

    /**
     * Counts onRenderVideoFrame calls per uid with merge: the first frame stores 1 and each later
     * one adds 1. The other callbacks return fixed values.
     */
    private static IVideoFrameObserver counter(Map<Integer, Integer> frames) {
        return new IVideoFrameObserver() {
            public int getObservedFramePosition() { return 0; }
            public int getVideoFormatPreference() { return 0; }
            public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) { return true; }
            public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) { return true; }
            public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
                frames.merge(uid, 1, Integer::sum);
                return true;
            }
            public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) { return true; }
            public int getVideoFrameProcessMode() { return 0; }
            public boolean getMirrorApplied() { return false; }
            public boolean getRotationApplied() { return false; }
        };
    }
}
