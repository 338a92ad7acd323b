/*
 * Shows one meeting member's camera video in a small draggable overlay added through the
 * WindowManager. The constructor inflates the layout, prepares the window parameters and starts
 * observing the view model's camera list with observeForever, so destroy must be called to detach
 * that observer. Each list change looks the member's device up by user id: a match asks
 * AgoraClient's pip task for the video uid, which reaches a main-looper handler that attaches a
 * fresh SurfaceView and binds the remote video to it, while no match makes the handler remove the
 * surface. showFloatWindow and hideFloatWindow attach and detach the overlay, and touches drag it.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.module.agora.AgoraClient;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloatWindow implements View.OnTouchListener {
    private final static int FLAG_NO_CAMERA = 0;
    private final static int FLAG_LOAD_SUCCESS = 1;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MeetingMember meetingMember;
    private final Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private FrameLayout mFloatLayout;
    private int borderLeft, borderRight, borderTop, borderBottom;
    private Observer<List<MeetingDevice>> observer;

    /**
     * 手指按下时在悬浮窗内的坐标
     */
    private float mInViewX;
    private float mInViewY;

    /**
     * 手指按下屏幕时的坐标
     */
    private float mDownInScreenX;
    private float mDownInScreenY;

    /**
     * 手指拖动时的屏幕坐标
     */
    private float mInScreenX;
    private float mInScreenY;

    public FloatWindow(Context context, MeetingMember meetingMember) {
        this.mContext = context;
        this.meetingMember = meetingMember;
        initFloatWindow();
        initObservable();
    }

    /**
     * TextUtils.equals treats two null user ids as equal.
     */
    private boolean isSameUser(MeetingDevice meetingDevice) {
        return TextUtils.equals(meetingMember.getUserUUId(), meetingDevice.getUserUUId());
    }

    private void addVideoCanvas(VideoCanvas videoCanvas) {
        // Removing any previous surface first keeps at most one video surface in the layout, and
        // the view is detached from an old parent because a view that already has a parent cannot
        // be added again.
        removeVideoCanvas();
        if (videoCanvas.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoCanvas.view.getParent()).removeView(videoCanvas.view);
        }
        ((SurfaceView) videoCanvas.view).setZOrderMediaOverlay(false);
        mFloatLayout.addView(videoCanvas.view, new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_90), mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_160)));
    }

    /**
     * Callback for the pip task; it wraps the uid, which may be null, in a FLAG_LOAD_SUCCESS
     * message so the view work runs on the main looper.
     */
    private void postAddCanvas(Integer agoraId) {
        Message message = new Message();
        message.what = FLAG_LOAD_SUCCESS;
        message.obj = agoraId;
        new BetterHandler(this).sendMessage(message);
    }

    private void onCameraListChanged(List<MeetingDevice> meetingDevices) {
        // A null list is ignored and leaves the current surface in place; a list without this
        // member's device clears the surface through FLAG_NO_CAMERA.
        if (meetingDevices != null) {
            MeetingDevice meetingDevice = meetingDevices.stream().filter(this::isSameUser).findFirst().orElse(null);
            if (meetingDevice != null) {
                AgoraClient.getInstance().postPipTask(meetingDevice.getAgoraId(), this::postAddCanvas);
            } else {
                Message message = new Message();
                message.what = FLAG_NO_CAMERA;
                new BetterHandler(this).sendMessage(message);
            }
        }
    }


    private void floatLayoutTouch(MotionEvent event) {
        // Dragging keeps the finger on the same point of the window: the window's top-left is the
        // finger's screen position minus its position inside the view. With borderTop 80, a press
        // at (20, 30) inside the view and a move to raw (500, 830), x = 500 - 20 = 480 and y = 830
        // - 80 - 30 = 720.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInViewX = event.getX();
                mInViewY = event.getY();
                mDownInScreenX = event.getRawX();
                mDownInScreenY = event.getRawY() - borderTop;
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - borderTop;
                break;
            case MotionEvent.ACTION_MOVE:
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - borderTop;
                //更新浮动窗口位置参数
                mWindowParams.x = (int) (mInScreenX - mInViewX);
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                //更新悬浮窗控件位置
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            default:
                break;
        }
    }


    /**
     * Reads the status bar height by looking up its resource id through reflection on the
     * platform's internal dimension class and converting it to pixels; any failure is printed and
     * yields 0.
     */
    public static int getSysBarHeight(Context context) {
        int sysBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            sysBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sysBarHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inflater == null) return;
        mFloatLayout = (FrameLayout) inflater.inflate(R.layout.layout_float, null);

        mFloatLayout.setOnTouchListener(this);

        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Overlay window types differ by API level. Level 26 and up get the application overlay
        // type.
        if (Build.VERSION.SDK_INT >= 26) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mWindowParams.format = PixelFormat.RGBA_8888;

        // 悬浮窗不获取焦点
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 以左上角为坐标原点
        mWindowParams.gravity = Gravity.START | Gravity.TOP;

        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Runs on the main looper so every view change happens on the UI thread, and holds the window
     * weakly so a queued message does not keep it alive and is dropped once it has been collected.
     */
    private static class BetterHandler extends Handler {
        private final WeakReference<FloatWindow> floatWindowRef;

        public BetterHandler(FloatWindow floatWindow) {
            super(Looper.getMainLooper());
            floatWindowRef = new WeakReference<>(floatWindow);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatWindow floatWindow = floatWindowRef.get();
            if (floatWindow != null) {
                switch (msg.what) {
                    case FLAG_NO_CAMERA:
                        floatWindow.removeVideoCanvas();
                        break;

                    case FLAG_LOAD_SUCCESS:
                        // The pip task hands over the camera's uid (null once its wait times out);
                        // its video is drawn on a new surface, bound after the surface is added.
                        if (msg.obj != null) {
                            VideoCanvas canvas = new VideoCanvas(new SurfaceView(floatWindow.mContext), VideoCanvas.RENDER_MODE_HIDDEN, (Integer) msg.obj);
                            floatWindow.addVideoCanvas(canvas);
                            AgoraClient.getInstance().setupRemoteVideo(canvas);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private void initObservable() {
        // The observer is kept in a field because observeForever has no lifecycle owner to remove
        // it, so destroy has to pass this same instance to removeObserver.
        observer = this::onCameraListChanged;
        meetingViewModel.getMeetingCameraInfoList().observeForever(observer);
    }

    private void removeVideoCanvas() {
        // Stops after the first removal because removing a child shifts the indices of the rest.
        for (int i = 0; i < mFloatLayout.getChildCount(); i++) {
            View child = mFloatLayout.getChildAt(i);
            if (child instanceof SurfaceView) {
                mFloatLayout.removeView(child);
                break;
            }
        }
    }

    public void destroy() {
        hideFloatWindow();
        meetingViewModel.getMeetingCameraInfoList().removeObserver(observer);
    }

    public MeetingMember getMeetingMember() {
        return meetingMember;
    }

    public void hideFloatWindow() {
        // The parent is non-null only while the layout is attached, and asking the WindowManager
        // to remove a view that is not attached throws.
        if (mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        floatLayoutTouch(event);
        // Returning true consumes the down event, which lets the move events of the same gesture
        // reach this listener.
        return true;
    }

    /**
     * Only borderTop takes part in the drag math here, where it is subtracted from every raw y.
     */
    public void setBorder(int l, int t, int r, int b) {
        this.borderLeft = l;
        this.borderTop = t;
        this.borderRight = r;
        this.borderBottom = b;
    }

    public void setFloatLayoutAlpha(boolean isAlpha) {
        if (isAlpha) {
            mFloatLayout.setAlpha(0.5f);
        } else {
            mFloatLayout.setAlpha(1f);
        }
    }

    public void showFloatWindow() {
        // The parent check prevents a second addView, which throws for a view that is already
        // attached.
        if (mFloatLayout.getParent() == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            mWindowParams.x = displayMetrics.widthPixels;
            // The start position is the full display width for x and half the display height less
            // the status bar height for y; on a 1080 by 1920 display with a 72 px bar, x = 1080
            // and y = 960 - 72 = 888.
            mWindowParams.y = displayMetrics.heightPixels / 2 - getSysBarHeight(mContext);//从状态栏底部开始算起
            mWindowManager.addView(mFloatLayout, mWindowParams);
        }
    }

}
