// Stand-in for AUSBC (com.jiangdg.ausbc): the size of a camera's preview frames.
package com.jiangdg.ausbc.camera.bean;

public class PreviewSize {
    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
