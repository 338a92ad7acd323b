/*
 * Draggable overlay window that shows one meeting member's camera video above other apps. The
 * constructor inflates the layout, prepares overlay layout params, and registers a forever
 * observer on the view model's camera list. Each update finds the member's camera by user UUID. If
 * one is found, AgoraClient prepares a picture-in-picture stream, and a main-looper handler adds a
 * fresh SurfaceView bound to the returned uid; otherwise the current surface is removed. Dragging
 * moves the window by rewriting the params' x and y. destroy must be called to detach the view and
 * the observer, since observeForever is not tied to any lifecycle.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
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

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class FloatWindow implements View.OnTouchListener {

    /**
     * Message codes that the observer sends to BetterHandler: no camera for the member, or a
     * stream uid is ready to bind.
     */
    private static final int FLAG_NO_CAMERA = 0;
    private static final int FLAG_LOAD_SUCCESS = 1;

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final Context mContext;
    private FrameLayout mFloatLayout;
    private WindowManager.LayoutParams mWindowParams;
    // WindowManager
    private WindowManager mWindowManager;

    // 触点位置相关
    private float mInViewX;
    /**
     * Touch offset inside the view and the raw screen position, both captured on ACTION_DOWN and
     * used to place the window while dragging.
     */
    private float mInViewY;
    private float mDownInScreenX;
    private float mDownInScreenY;
    private float mInScreenX;
    private float mInScreenY;
    // 容器边界,getRawX为相对于整个屏幕的左上角，而触摸事件MotionEvent的getX为相对于当前view左上角的相对位置，而ViewGroup.LayoutParams.x的布局位置为相对屏幕的
    private int borderLeft;
    /**
     * Only borderTop enters the touch math: it is subtracted from every raw Y value.
     */
    private int borderRight;
    private int borderTop;
    private int borderBottom;

    private final MeetingMember meetingMember;
    private Observer<List<MeetingDevice>> observer;

    public FloatWindow(Context context, MeetingMember meetingMember) {
        mContext = context;
        this.meetingMember = meetingMember;
        initFloatWindow();
        initObservable();
    }

    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inflater == null) return;
        mFloatLayout = (FrameLayout) inflater.inflate(R.layout.layout_float, null);
        // 设置监听
        mFloatLayout.setOnTouchListener(this);
        // 子布局参数
        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // An application overlay needs the overlay permission; without it addView in
        // showFloatWindow fails.
        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mWindowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the overlay never takes key focus away from the app beneath it.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes params.x and y plain offsets from the screen's top-left corner,
        // which the drag math relies on.
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void initObservable() {
        observer = (Observer<List<MeetingDevice>>) meetingCameraInfoList -> {
            // A null list is ignored, leaving whatever video is currently shown.
            if (meetingCameraInfoList == null) {
                return;
            }
            // TextUtils.equals also treats two null UUIDs as equal.
            MeetingDevice camera = meetingCameraInfoList.stream().filter(item -> {
                return TextUtils.equals(meetingMember.getUserUUId(), item.getUserUUId());
            }).findFirst().orElse(null);
            if (camera != null) {
                // The callback can run on any thread; posting through a main-looper handler moves
                // the view changes onto the UI thread.
                AgoraClient.getInstance().postPipTask(camera.getAgoraId(), canvasUid -> {
                    Message message = new Message();
                    message.what = FLAG_LOAD_SUCCESS;
                    message.obj = canvasUid;
                    new BetterHandler(this).sendMessage(message);
                });
            } else {
                Message message = new Message();
                message.what = FLAG_NO_CAMERA;
                new BetterHandler(this).sendMessage(message);
            }
        };
        meetingViewModel.getMeetingCameraInfoList().observeForever(observer);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        floatLayoutTouch(event);
        // Returning true claims the whole gesture, so the MOVE events that drag the window keep
        // arriving.
        return true;
    }

    private void floatLayoutTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                // mInViewX + view.getLeft() 容器内相对父布局的坐标
                mInViewX = event.getX();
                mInViewY = event.getY();
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                mDownInScreenX = event.getRawX();
                mDownInScreenY = event.getRawY() - borderTop;
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - borderTop;
                break;
            case MotionEvent.ACTION_MOVE:
                //更新浮动窗口位置参数
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - borderTop;
                //相对于屏幕左上角的x,y坐标
                mWindowParams.x = (int) (mInScreenX - mInViewX);
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                //手动按照计算出的“拖拽layout”的params更新“被拖拽的view”的位置
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
    }

    public void showFloatWindow() {
        // A view that already has a parent is already added, so repeated calls do not add it
        // twice.
        if (mFloatLayout.getParent() == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            // Starts at the right edge, halfway down minus the status bar. For example, a
            // 1080×2340 screen with a 63 px bar gives x 1080 and y 1107.
            mWindowParams.x = (metrics.widthPixels);
            mWindowParams.y = (metrics.heightPixels / 2 - FloatWindow.getSysBarHeight(mContext));
            mWindowManager.addView(mFloatLayout, mWindowParams);
        }
    }

    public void hideFloatWindow() {
        if (mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    public void destroy() {
        hideFloatWindow();
        // Without this, the forever observer keeps the window alive and keeps reacting to camera
        // updates.
        meetingViewModel.getMeetingCameraInfoList().removeObserver(observer);
    }

    // 设置透明度
    public void setFloatLayoutAlpha(boolean isAlpha) {
        if (isAlpha) {
            mFloatLayout.setAlpha(0.5f);
        } else {
            mFloatLayout.setAlpha(1f);
        }
    }

    /**
     * Reads status_bar_height through reflection. Any failure returns 0, which leaves the initial
     * y at half the screen height.
     */
    public static int getSysBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    //设置边界
    public void setBorder(int left, int top, int right, int bottom) {
        borderLeft = left;
        borderTop = top;
        borderRight = right;
        borderBottom = bottom;
    }

    private void addVideoCanvas(VideoCanvas canvas) {
        // Removes the previous surface first, then detaches the new view from any old parent,
        // since a view can have only one parent.
        removeVideoCanvas();
        if (canvas.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) canvas.view.getParent()).removeView(canvas.view);
        }
        ((SurfaceView) canvas.view).setZOrderMediaOverlay(false);
        // The video is added at a fixed size taken from the qb_px_90 by qb_px_160 dimensions.
        mFloatLayout.addView(canvas.view, new ViewGroup.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_90),
                mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_160)));
    }

    private void removeVideoCanvas() {
        // Removes only the first SurfaceView found. The break also keeps the loop from iterating
        // over a list it has just changed.
        for (int i = 0; i < mFloatLayout.getChildCount(); i++) {
            View view = mFloatLayout.getChildAt(i);
            if (view instanceof SurfaceView) {
                mFloatLayout.removeView(view);
                break;
            }
        }
    }

    /**
     * Holds the window weakly, so pending messages do not keep a destroyed window alive. It also
     * runs on the main looper, so view updates happen on the UI thread.
     */
    private static class BetterHandler extends Handler {
        private final WeakReference<FloatWindow> floatWindowRef;

        public BetterHandler(FloatWindow link) {
            super(Looper.getMainLooper());
            floatWindowRef = new WeakReference<>(link);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatWindow window = floatWindowRef.get();
            if (window != null) {
                if (msg.what == FLAG_NO_CAMERA) {
                    window.removeVideoCanvas();
                } else if (msg.what == FLAG_LOAD_SUCCESS && msg.obj != null) {
                    // The pip task hands over the camera's uid (null once its wait times out); its
                    // video is drawn on a new surface, bound after the surface is added.
                    VideoCanvas canvas = new VideoCanvas(new SurfaceView(window.mContext), VideoCanvas.RENDER_MODE_HIDDEN, (Integer) msg.obj);
                    window.addVideoCanvas(canvas);
                    AgoraClient.getInstance().setupRemoteVideo(canvas);
                }
            }
        }
    }

    public MeetingMember getMeetingMember(){
        return meetingMember;
    }

}
