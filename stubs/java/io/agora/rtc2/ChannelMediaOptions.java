// Stand-in for the Agora RTC SDK (io.agora.rtc2): what a connection subscribes to and publishes.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public boolean autoSubscribeAudio;
    public boolean autoSubscribeVideo;
    public boolean publishMicrophoneTrack;
    public boolean publishCameraTrack;
    public boolean publishCustomVideoTrack;
    public boolean publishScreenCaptureVideo;
    public boolean publishScreenCaptureAudio;
    public int clientRoleType;
}
