/*
 * Checks three RTC client singletons (meeting, one-to-one and UVC sharing) by starting each in a
 * fresh channel where a separate peer engine already sits. Before each test, setUp resets
 * AndroidSystem and joins the peer as uid 9. Each test starts its client with its own uid (11, 12
 * or 13) and polls with until for the peer's onUserJoined. It then checks the mute flag on the
 * running service's engine, or the frame bytes the peer renders through a video frame observer.
 */
package com.dallatra.nesthope.meeting.module.agora;

import static com.dallatra.nesthope.meeting.ui.meeting.MeetingScreens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.seedao.AndroidSystem;
import com.dallatra.seedao.Backend;

import io.agora.base.NV21Buffer;
import io.agora.base.VideoFrame;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.IVideoFrameObserver;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RTC services that the clients bind join the channel they were given, as a peer in it sees. */
@RunWith(RobolectricTestRunner.class)
public class AgoraServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets its own channel and joins from
     * another test never reach this peer.
     */
    private final String channel = "ch-" + UUID.randomUUID();
    /**
     * Filled from the engine's callback while tests poll it with until, so it uses a list that can
     * be read while it is added to.
     */
    private final List<Integer> joined = new CopyOnWriteArrayList<>();
    private final List<VideoFrame> frames = new CopyOnWriteArrayList<>();
    private RtcEngine peer;

    @Before
    public void setUp() {
        AndroidSystem.reset();
        peer = RtcEngine.create(context, "app", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                joined.add(uid);
            }
        });
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeVideo = true;
        // The peer joins as uid 9, and onUserJoined reports only remote users, so joined holds
        // only the clients under test.
        peer.joinChannel("t", channel, 9, options);
    }

    @Test
    public void meetingServiceJoinsAndMutes() {
        // destroy comes before getInstance, so start below is not made on a client an earlier test
        // left running.
        AgoraClient.getInstance().destroy();
        AgoraClient client = AgoraClient.getInstance();
        client.start(context, "app", "token", channel, 11);
        until(() -> joined.contains(11));
        // Exactly one remote join, uid 11, shows the client joined once, with the uid it was
        // given.
        assertEquals(List.of(11), joined);
        Boolean[] muted = new Boolean[1];
        // The answer comes through a callback; the one-slot array lets the lambda write it, and
        // null means no answer yet.
        client.muteLocalAudioStream(true, ok -> muted[0] = ok);
        until(() -> muted[0] != null);
        assertTrue(muted[0]);
        // Beyond the callback's answer, the flag is read on the engine inside the running
        // AgoraRTCService.
        assertTrue(AndroidSystem.running(AgoraRTCService.class).mRtcEngine.localAudioMuted);
        client.destroy();
    }

    @Test
    public void oneToOneServiceJoinsAndMutesVideo() throws Exception {
        Backend.start();
        // the service serves the signed-in user
        App.getInstance().setUserInfo(JsonUtil.string2Obj(Backend.user("rtc-" + channel), UserInfo.class));
        // Same pattern as the meeting client: destroyed first so this start is a fresh one.
        OneToOneAgoraClient.getInstance().destroy();
        OneToOneAgoraClient client = OneToOneAgoraClient.getInstance();
        client.start(context, "app", "token", channel, 12);
        until(() -> joined.contains(12));
        assertEquals(List.of(12), joined);
        client.muteLocalVideoStream(true);
        // muteLocalVideoStream takes no callback, so the test polls the service's engine until its
        // flag turns.
        until(() -> AndroidSystem.running(OneToOneAgoraRTCService.class).mRtcEngine.localVideoMuted);
        client.destroy();
    }

    @Test
    public void uvcSharingServicePublishesPushedFrames() {
        // The observer on the peer adds each rendered remote frame to frames.
        peer.registerVideoFrameObserver(new Frames());
        UVCSharingClient1 client = UVCSharingClient1.getInstance();
        client.start(context, "app", "token", channel, 13);
        until(() -> joined.contains(13));
        // An NV21 frame of 4x2 pixels holds 8 luma bytes plus half as many chroma bytes: 8 + 4 =
        // 12. Byte 0 is set to 7 so the received data must match this frame, not an all-zero one.
        byte[] nv21 = new byte[4 * 2 * 3 / 2];
        nv21[0] = 7;
        // frames go out once the client is connected
        until(() -> {
            // The frame is pushed again on every poll, so whichever push comes after the
            // connection is the one the peer renders.
            client.pushFrameData(nv21, 4, 2, 0);
            return !frames.isEmpty();
        });
        // The bytes the peer rendered must equal the bytes pushed.
        assertArrayEquals(nv21, ((NV21Buffer) frames.get(0).buffer).data);
        client.stop(context);
    }

    /**
     * Only onRenderVideoFrame records anything; the other callbacks return fixed values (true lets
     * frames through, 0 or false for the settings).
     */
    private class Frames implements IVideoFrameObserver {
        public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
            return frames.add(videoFrame);
        }

        public int getObservedFramePosition() {
            return 0;
        }

        public int getVideoFormatPreference() {
            return 0;
        }

        public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
            return true;
        }

        public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) {
            return true;
        }

        public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
            return true;
        }

        public int getVideoFrameProcessMode() {
            return 0;
        }

        public boolean getMirrorApplied() {
            return false;
        }

        public boolean getRotationApplied() {
            return false;
        }
    }
}
