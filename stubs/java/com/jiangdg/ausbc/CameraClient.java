// Stand-in for AUSBC (com.jiangdg.ausbc): a one-camera client; it keeps the settings it was built with.
package com.jiangdg.ausbc;

import android.content.Context;

import com.jiangdg.ausbc.camera.CameraUvcStrategy;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.render.env.RotateType;

public class CameraClient {
    public final Builder settings;

    private CameraClient(Builder settings) {
        this.settings = settings;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public boolean enableGLES;
        public boolean rawImage;
        public boolean debug;
        public CameraUvcStrategy cameraStrategy;
        public CameraRequest cameraRequest;
        public RotateType defaultRotateType;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setEnableGLES(boolean enableGLES) {
            this.enableGLES = enableGLES;
            return this;
        }

        public Builder setRawImage(boolean rawImage) {
            this.rawImage = rawImage;
            return this;
        }

        public Builder setCameraStrategy(CameraUvcStrategy cameraStrategy) {
            this.cameraStrategy = cameraStrategy;
            return this;
        }

        public Builder setCameraRequest(CameraRequest cameraRequest) {
            this.cameraRequest = cameraRequest;
            return this;
        }

        public Builder setDefaultRotateType(RotateType defaultRotateType) {
            this.defaultRotateType = defaultRotateType;
            return this;
        }

        public Builder openDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CameraClient build() {
            return new CameraClient(this);
        }
    }
}
