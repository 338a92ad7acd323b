// Stand-in for the Agora RTC SDK (io.agora.rtc2): how the screen is captured.
package io.agora.rtc2;

public class ScreenCaptureParameters {
    public final VideoCaptureParameters videoCaptureParameters = new VideoCaptureParameters();
    public boolean captureAudio;

    public static class VideoCaptureParameters {
        public int width;
        public int height;
        public int framerate;
    }
}
