// Stand-in for AUSBC's UVC driver (com.jiangdg.uvc): the preview frame-rate limit, which callers may lower.
package com.jiangdg.uvc;

public class UVCCamera {
    public static int DEFAULT_PREVIEW_MAX_FPS = 30;
}
