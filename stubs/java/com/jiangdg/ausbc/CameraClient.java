// Stand-in for AUSBC (com.jiangdg.ausbc): a one-camera client; nothing here reads the settings it is built with.
package com.jiangdg.ausbc;

import android.content.Context;

import com.jiangdg.ausbc.camera.CameraUvcStrategy;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.render.env.RotateType;

public class CameraClient {
    private CameraClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        Builder() {
        }

        public Builder setEnableGLES(boolean enableGLES) {
            return this;
        }

        public Builder setRawImage(boolean rawImage) {
            return this;
        }

        public Builder setCameraStrategy(CameraUvcStrategy cameraStrategy) {
            return this;
        }

        public Builder setCameraRequest(CameraRequest cameraRequest) {
            return this;
        }

        public Builder setDefaultRotateType(RotateType defaultRotateType) {
            return this;
        }

        public Builder openDebug(boolean debug) {
            return this;
        }

        /**
         * The client built here holds nothing and has no methods. AUSBC's client, by contrast,
         * opens and previews through the chosen camera strategy.
         */
        public CameraClient build() {
            return new CameraClient();
        }
    }
}
