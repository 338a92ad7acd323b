// Stand-in for the Agora RTC SDK (io.agora.base): a frame's pixels in NV21.
package io.agora.base;

public class NV21Buffer implements VideoFrame.Buffer {
    public final byte[] data;
    public final int width;
    public final int height;

    /** Nothing releases a buffer here, so the release callback is not kept. */
    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
