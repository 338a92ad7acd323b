/*
 * Shows and hides one floating view, either as a child of the activity's content FrameLayout or as
 * a separate system window added through WindowManager. The public showFloatWindow stores the
 * activity, computes size and position in initFloatViewParams, then branches on the window type to
 * build and attach the view. dismissFloatWindow saves the view's current params into
 * LastWindowInfo, so the next show reuses that size and position, then detaches the view and
 * clears every reference. isFloatWindowShowing guards both paths, and every method that changes it
 * is synchronized.
 */
package com.dallatra.nesthope.meeting.widgets.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.utils.RomUtils;
import com.dallatra.nesthope.meeting.utils.SystemUtils;

public class FloatWindowManager {

    /**
     * Set to true before the view is built and reset to false if building throws, so a second show
     * call while one is already showing returns early.
     */
    private boolean isFloatWindowShowing = false;
    private IFloatView floatView;
    private final LastWindowInfo lastWindowInfo = LastWindowInfo.getInstance();
    private FloatViewParams floatViewParams;
    //系统Window相关
    private WindowManager windowManager;
    //普通View相关
    private FrameLayout contentView;
    private Activity activity;

    // 常规FloatView,Decor的子View
    public static final int FW_TYPE_ROOT_VIEW = 10;
    // 系统Window, TYPE_APPLICATION_OVERLAY / TYPE_TOAST / TYPE_PHONE
    public static final int FW_TYPE_APP_DIALOG = 11;
    // 系统Window, TYPE_APPLICATION_OVERLAY / TYPE_SYSTEM_ALERT
    public static final int FW_TYPE_ALERT_WINDOW = 12;

    /**
     * Stays 0 until the first show. Any value other than FW_TYPE_ROOT_VIEW takes the system-window
     * path in showFloatWindow.
     */
    private int float_window_type = 0;

    /**
     * Reuses the last saved params when their width and height are both positive; otherwise it
     * derives defaults from the screen and the content size. Example: screenWidth 1080, content
     * 1920x1080 and a 45px margin give floatWidth 540+45=585, ratio 0.5625 and floatHeight 329.
     * Portrait content 1080x1920 gives 270+45=315 and height 560.
     */
    private FloatViewParams initFloatViewParams(Context context) {
        FloatViewParams params = new FloatViewParams();
        int screenWidth = SystemUtils.getScreenWidth(context);
        int screenHeight = SystemUtils.getScreenHeight(context,false);

        int statusBarHeight = SystemUtils.getStatusBarHeight(context);

        //底部预留高度
        int heightOffset = (int) (screenHeight * 1.0f * 1 / 2);

        if (float_window_type == FW_TYPE_ROOT_VIEW) {
            // In the root-view case the status bar height is added to the offset.
            heightOffset = heightOffset + statusBarHeight;
        }

        int width = LastWindowInfo.getInstance().getWidth(context);
        int height = LastWindowInfo.getInstance().getHeight(context);

        int viewMargin = SystemUtils.dip2px(context, 15);

        // 竖向内容取屏宽1/4, 横向内容取屏宽1/2
        int floatWidth = (width <= height
                ? (int) (screenWidth * 1.0f * 1 / 4)
                : (int) (screenWidth * 1.0f / 2)) + viewMargin;
        float ratio = height * 1.0f / width;
        int floatHeight = (int) (floatWidth * ratio);

        // Only the size, position and contentWidth come from the saved params; the screen sizes,
        // limits and ratio below are recomputed on every show.
        FloatViewParams lastFloatViewParams = lastWindowInfo.getLastParams();
        if (lastFloatViewParams != null
                && lastFloatViewParams.width > 0 && lastFloatViewParams.height > 0) {
            params.width = lastFloatViewParams.width;
            params.height = lastFloatViewParams.height;
            params.x = lastFloatViewParams.x;
            params.y = lastFloatViewParams.y;
            params.contentWidth = lastFloatViewParams.contentWidth;
        } else {
            params.width = floatWidth;
            params.height = floatHeight;
            // The default position puts the window against the right edge, measured from the
            // top-left corner.
            params.x = screenWidth - floatWidth;
            params.y = screenHeight - floatHeight - heightOffset;
            params.contentWidth = floatWidth;
        }
        params.screenWidth = screenWidth;
        params.screenHeight = screenHeight;
        params.statusBarHeight = statusBarHeight;

        if (float_window_type == FW_TYPE_ROOT_VIEW) {
            initTitleBarHeight(params, statusBarHeight);
        }

        params.viewMargin = viewMargin;
        // Caps the width at half the screen plus the margin. The minimum is the default width even
        // when saved params are reused.
        params.mMaxWidth = screenWidth / 2 + viewMargin;
        params.mMinWidth = floatWidth;
        params.mRatio = ratio;
        return params;
    }

    /**
     * 获取可滑动View的标题栏高度
     */
    private void initTitleBarHeight(FloatViewParams params, int statusBarHeight) {
        // The title bar height is the content view's top minus the status bar, clamped at 0.
        // Without an activity, titleBarHeight keeps its default.
        if (activity != null) {
            int titleHeight = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;
            titleHeight = Math.max(titleHeight, 0);
            params.titleBarHeight = titleHeight;
        }
    }

    /**
     * 通过WindowManager添加一个可拖拽Window
     */
    private void initSystemWindow(final Context context) {

        final int apiLevel = Build.VERSION.SDK_INT;
        windowManager = SystemUtils.getWindowManager(context);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.packageName = context.getPackageName();
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the window reach the windows
        // behind it and keep key input away from it. KEEP_SCREEN_ON keeps the display on while the
        // window is shown.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SCALED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // For FW_TYPE_APP_DIALOG: API 26+ uses TYPE_APPLICATION_OVERLAY. KitKat through 25 uses
        // TYPE_TOAST, except API 23 on MIUI. That case and anything older use TYPE_PHONE. Other
        // type values leave the default window type.
        if (float_window_type == FW_TYPE_APP_DIALOG) {
            if (apiLevel >= Build.VERSION_CODES.KITKAT &&
                    !(apiLevel == Build.VERSION_CODES.M && RomUtils.isMiui())) {
                if (apiLevel >= Build.VERSION_CODES.O) {
                    windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {//miui适配
                windowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else if (float_window_type == FW_TYPE_ALERT_WINDOW) {
            if (apiLevel >= Build.VERSION_CODES.O) {
                windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }

        windowLayoutParams.format = PixelFormat.RGBA_8888;
        // START|TOP makes x and y offsets from the top-left corner, matching the coordinates
        // computed in initFloatViewParams.
        windowLayoutParams.gravity = Gravity.START | Gravity.TOP;

        windowLayoutParams.width = floatViewParams.width;
        windowLayoutParams.height = floatViewParams.height;
        windowLayoutParams.x = floatViewParams.x;
        windowLayoutParams.y = floatViewParams.y;
        // A surviving earlier view is removed before a new one is created, because
        // dismissFloatWindow normally nulls floatView.
        if (floatView instanceof View) {
            windowManager.removeView((View) floatView);
        }
        floatView = new FloatWindowView(context, floatViewParams, windowLayoutParams);
        // Only onClose acts, by dismissing the whole window.
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                dismissFloatWindow();
            }

            @Override
            public void onDragged() {

            }

            @Override
            public void onMoved() {

            }

            @Override
            public void onClick() {
            }
        });

        // If adding fails, floatView is cleared and the error is rethrown. showFloatWindow catches
        // it and resets the showing flag.
        try {
            windowManager.addView((View) floatView, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            floatView = null;
            throw new IllegalStateException(e);
        }
        ((FloatWindowView) floatView).setWindowType(float_window_type);
    }

    /**
     * The view is attached to the activity's android.R.id.content frame, so it needs a stored
     * activity. A failure is only logged, and isFloatWindowShowing stays true.
     */
    private void initCommonFloatView(final Context context) {
        if (activity == null || context == null) {
            return;
        }
        try {
            floatView = new FloatView(context, floatViewParams);
            contentView = (FrameLayout) activity.getWindow().getDecorView().getRootView()
                    .findViewById(android.R.id.content);
            contentView.addView((View) floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the system-window path sets windowManager, so this does nothing for a root view.
     */
    private void removeWindow() {
        if (windowManager == null || floatView == null) {
            return;
        }
        windowManager.removeViewImmediate((View) floatView);
    }

    /**
     * The flag is cleared first. The view's params are saved before destroy() so the next show can
     * restore them.
     */
    public synchronized void dismissFloatWindow() {
        if (!isFloatWindowShowing) {
            return;
        }
        try {
            isFloatWindowShowing = false;

            if (floatView != null) {
                FloatViewParams params = floatView.getParams();
                lastWindowInfo.setLastParams(params);
                floatView.destroy();
            }
            removeWindow();
            // The root-view path detaches from the content frame instead of the WindowManager.
            if (contentView != null && floatView != null) {
                contentView.removeView((View) floatView);
            }
            // Clearing the activity here means the manager no longer references it after
            // dismissal.
            floatView = null;
            windowManager = null;
            contentView = null;
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IFloatView getFloatView() {
        return floatView;
    }

    public boolean isFloatWindowShowing() {
        return isFloatWindowShowing;
    }

    public synchronized void showFloatWindow(Activity activity, int float_window_type) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        // The application context builds the views, while the stored activity supplies the content
        // frame and the title bar height.
        showFloatWindow(activity.getApplicationContext(), float_window_type);
    }

    private synchronized void showFloatWindow(final Context context, int float_window_type) {

        // While a window is showing, further calls are ignored, even with a different type, until
        // dismissFloatWindow runs.
        if (context == null || isFloatWindowShowing) {
            return;
        }
        this.float_window_type = float_window_type;
        try {
            isFloatWindowShowing = true;
            floatViewParams = initFloatViewParams(context);
            if (this.float_window_type == FW_TYPE_ROOT_VIEW) {
                initCommonFloatView(context);
            } else {
                initSystemWindow(context);
            }
            isFloatWindowShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            isFloatWindowShowing = false;
        }
    }

}
