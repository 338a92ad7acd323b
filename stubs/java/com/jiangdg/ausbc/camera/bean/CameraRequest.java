// Stand-in for AUSBC (com.jiangdg.ausbc): what a camera is opened with.
package com.jiangdg.ausbc.camera.bean;

public class CameraRequest {
    public final boolean frontCamera;
    public final int previewWidth;
    public final int previewHeight;

    private CameraRequest(Builder builder) {
        frontCamera = builder.frontCamera;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
    }

    public static class Builder {
        private boolean frontCamera;
        private int previewWidth;
        private int previewHeight;

        public Builder setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
            return this;
        }

        public Builder setPreviewWidth(int previewWidth) {
            this.previewWidth = previewWidth;
            return this;
        }

        public Builder setPreviewHeight(int previewHeight) {
            this.previewHeight = previewHeight;
            return this;
        }

        public CameraRequest create() {
            return new CameraRequest(this);
        }
    }
}
