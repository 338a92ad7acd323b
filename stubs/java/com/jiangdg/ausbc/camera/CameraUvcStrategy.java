// Stand-in for AUSBC (com.jiangdg.ausbc): chooses UVC (USB) cameras for a CameraClient.
package com.jiangdg.ausbc.camera;

import android.content.Context;

public class CameraUvcStrategy {
    public final Context context;

    public CameraUvcStrategy(Context context) {
        this.context = context;
    }
}
