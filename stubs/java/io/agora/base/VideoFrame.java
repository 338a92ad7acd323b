// Stand-in for the Agora RTC SDK (io.agora.base): one video frame (its pixel buffer, rotation and time stamp).
package io.agora.base;

public class VideoFrame {
    public final Buffer buffer;
    public final int rotation;
    public final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public interface Buffer {
    }
}
