// Stand-in for the Agora RTC SDK (io.agora.rtc2.video): receives raw video frames from the engine.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {

    int getObservedFramePosition();

    int getVideoFormatPreference();

    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    int getVideoFrameProcessMode();

    boolean getMirrorApplied();

    boolean getRotationApplied();
}
