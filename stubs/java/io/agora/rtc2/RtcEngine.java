// Stand-in for the Agora RTC SDK (io.agora.rtc2): an engine without media. It keeps the video enables and mutes,
// the local canvas, the microphone mute and the camera side in readable fields (audio settings, role, profile,
// remote canvases and the encoder configuration change nothing here), and joins channels held in memory in this process:
// a join reports onJoinChannelSuccess with the channel and uid given and the network type; the users already
// there and the newcomer hear of each other (onUserJoined, and onVideoSubscribeStateChanged to 3 for a video one
// subscribes to); a leave reports onUserOffline to those who stay; local video changes reach the others; frames
// pushed to a custom video track reach the frame observers of the users who receive that video.
package io.agora.rtc2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.TextureView;

import io.agora.base.VideoFrame;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class RtcEngine {
    private static final Map<String, List<Connection>> CHANNELS = new ConcurrentHashMap<>();

    private final Context context;
    private final IRtcEngineEventHandler handler;
    final List<Connection> connections = new CopyOnWriteArrayList<>();
    public volatile boolean videoEnabled;
    public volatile boolean localVideoEnabled = true;
    public volatile boolean localVideoMuted;
    public volatile boolean localAudioMuted;
    public volatile boolean allRemoteVideoMuted;
    public volatile boolean externalVideoSource;
    public volatile boolean frontCamera = true;
    public volatile ScreenCaptureParameters screenCaptureParameters;
    public volatile IVideoFrameObserver videoFrameObserver;
    public volatile VideoCanvas localCanvas;
    public final Set<Integer> mutedRemoteVideo = ConcurrentHashMap.newKeySet();

    RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("no app id");
        }
        return new RtcEngineEx(context, handler);
    }

    /** An engine holds nothing native here, and each caller leaves its channels before. */
    public static void destroy() {
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        return join(new Connection(this, channelId, uid, options, handler));
    }

    /** Leaves every channel of this engine. */
    public int leaveChannel() {
        connections.forEach(this::leave);
        return 0;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void enableAudio() {
    }

    public void disableAudio() {
    }

    public void enableLocalAudio(boolean enabled) {
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public void enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        // 1: capturing, 0: stopped
        handler.onLocalVideoStateChanged(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY, enabled && videoEnabled ? 1 : 0, 0);
        tellCameraPeers((own, peer) -> peer.handler.onUserEnableLocalVideo(own.uid, enabled));
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        tellCameraPeers((own, peer) -> peer.handler.onUserMuteVideo(own.uid, muted));
        return 0;
    }

    /** Fails (-1) while no camera captures. */
    public int switchCamera() {
        if (!videoEnabled || !localVideoEnabled) {
            return -1;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    public void muteRemoteAudioStream(int uid, boolean muted) {
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
    }

    public void muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteVideo.add(uid);
            return;
        }
        mutedRemoteVideo.remove(uid);
        for (Connection own : connections) {
            for (Connection peer : members(own.channel)) {
                if (peer.uid == uid && peer != own) {
                    subscribe(own, peer);
                }
            }
        }
    }

    public void muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
    }

    public void setClientRole(int role) {
    }

    public void setChannelProfile(int profile) {
    }

    public void adjustPlaybackSignalVolume(int volume) {
    }

    /** No audio is heard here, so no volume is ever reported. */
    public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
    }

    public void registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType type) {
        externalVideoSource = enable;
    }

    public void startScreenCapture(ScreenCaptureParameters parameters) {
        screenCaptureParameters = parameters;
    }

    public void stopScreenCapture() {
        screenCaptureParameters = null;
    }

    public long getCurrentMonotonicTimeInMs() {
        return SystemClock.elapsedRealtime();
    }

    /** False when no connection of this engine publishes a custom video track. */
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        boolean published = false;
        for (Connection own : connections) {
            if (own.options.publishCustomVideoTrack && externalVideoSource) {
                published = true;
                for (Connection peer : members(own.channel)) {
                    IVideoFrameObserver observer = peer.engine.videoFrameObserver;
                    if (peer != own && observer != null && peer.receivesVideoOf(own.uid)) {
                        observer.onRenderVideoFrame(own.channel, own.uid, frame);
                    }
                }
            }
        }
        return published;
    }

    int join(Connection c) {
        if (c.channel == null || c.channel.isEmpty()) {
            return -2;
        }
        List<Connection> members = CHANNELS.computeIfAbsent(c.channel, k -> new CopyOnWriteArrayList<>());
        connections.add(c);
        c.handler.onJoinChannelSuccess(c.channel, c.uid, 0);
        c.handler.onNetworkTypeChanged(networkType());
        for (Connection peer : members) {
            peer.handler.onUserJoined(c.uid, 0);
            c.handler.onUserJoined(peer.uid, 0);
            subscribe(peer, c);
            subscribe(c, peer);
        }
        members.add(c);
        return 0;
    }

    void leave(Connection c) {
        connections.remove(c);
        List<Connection> members = CHANNELS.get(c.channel);
        if (members != null && members.remove(c)) {
            // 0: the user quit
            members.forEach(peer -> peer.handler.onUserOffline(c.uid, 0));
        }
    }

    private static List<Connection> members(String channel) {
        return CHANNELS.getOrDefault(channel, List.of());
    }

    /** Tells sub that it now receives pub's video, when it does: subscribe state 1 (none) to 3 (subscribed). */
    private static void subscribe(Connection sub, Connection pub) {
        if (sub.receivesVideoOf(pub.uid) && pub.publishesVideo()) {
            sub.handler.onVideoSubscribeStateChanged(pub.channel, pub.uid, 1, 3, 0);
        }
    }

    /** Tells the others of each connection that publishes this engine's camera, then whether they now receive it. */
    private void tellCameraPeers(BiConsumer<Connection, Connection> tell) {
        for (Connection own : connections) {
            if (own.options.publishCameraTrack) {
                for (Connection peer : members(own.channel)) {
                    if (peer != own) {
                        tell.accept(own, peer);
                        subscribe(peer, own);
                    }
                }
            }
        }
    }

    /** 0: disconnected, 1: LAN, 2: Wi-Fi, 5: mobile (its generation is not looked up). */
    private int networkType() {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI -> 2;
            case ConnectivityManager.TYPE_ETHERNET -> 1;
            default -> 5;
        };
    }

    static final class Connection {
        final RtcEngine engine;
        final String channel;
        final int uid;
        final ChannelMediaOptions options;
        final IRtcEngineEventHandler handler;

        Connection(RtcEngine engine, String channel, int uid, ChannelMediaOptions options, IRtcEngineEventHandler handler) {
            this.engine = engine;
            this.channel = channel;
            this.uid = uid;
            this.options = options;
            this.handler = handler;
        }

        boolean receivesVideoOf(int uid) {
            return options.autoSubscribeVideo && !engine.allRemoteVideoMuted && !engine.mutedRemoteVideo.contains(uid);
        }

        boolean publishesVideo() {
            return options.publishCustomVideoTrack && engine.externalVideoSource
                    || options.publishScreenCaptureVideo && engine.screenCaptureParameters != null
                    || options.publishCameraTrack && engine.videoEnabled && engine.localVideoEnabled && !engine.localVideoMuted;
        }
    }
}
