package com.dallatra.nesthope.meeting.module.uvc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that the UVC camera renders its preview into (fragment_uvc_camera's camera_view).
 */
public class AspectRatioTextureView extends TextureView {

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
