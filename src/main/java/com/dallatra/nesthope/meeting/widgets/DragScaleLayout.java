/*
 * Abstract rounded layout that acts as its own touch listener: one finger moves it and two fingers
 * resize it, by rewriting its FrameLayout margins and size so it stays inside the screen box given
 * to initScreenW_H. onTouch records the start geometry on ACTION_DOWN and picks a region with
 * getDirection. On ACTION_MOVE it waits until the finger leaves touch slop, then hands off to
 * delDrag or delScale. On ACTION_UP it either counts taps into single or double clicks through
 * delayed runnables, or reports a finished drag or scale to ICallback. Call initScreenW_H before
 * scaling, because the screen size and the min/max bounds are zero until then.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundRelativeLayout;

/**
 * Comments: 移动、缩放布局
 */

public abstract class DragScaleLayout extends RoundRelativeLayout implements View.OnTouchListener {
    /**
     * Runs 300ms after a first tap. onClick fires only if no second tap arrived and clicks are not
     * suppressed after a double click. The counter is reset either way.
     */
    private final Runnable clickRunnable = () -> {
        if ((this.countClick == 1) && this.canClick) {
            onClick(this.xInView, this.yInView);
        }
        countClick = 0;
    };
    /**
     * Posted for 2000ms after a double click, so single clicks stay blocked for that long.
     */
    private final Runnable canClickRunnable = () -> canClick = true;
    /**
     * Subtracted from the width-fitted height in initScreenW_H when the maximum size is derived.
     */
    private final int offset;
    /**
     * Geometry captured on ACTION_DOWN. ACTION_UP compares it with the current geometry to decide
     * whether a drag or scale actually changed anything.
     */
    protected int downLeft;
    protected int downTop;
    protected int screenWidth, screenHeight;
    protected boolean isDrag;
    protected int downWidth, downHeight;
    protected ICallback callback;
    private boolean canClick = true;
    private float xInScreen, yInScreen;
    private float xDownInScreen, yDownInScreen;
    private float xInView, yInView;
    private boolean isMoving;
    private int countClick; //连击次数
    private long firstClickTime; //第一次点击的时间
    /**
     * Starts false, so moves and drag/scale completions are ignored until init or
     * setIsCanTouch(true) runs. Taps still count as clicks.
     */
    private boolean isCanTouch = false;
    private boolean initScreenSize;

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offset = getResources().getDimensionPixelSize(R.dimen.qb_px_1);
        setOnTouchListener(this);
    }

    protected void init() {
        setIsCanTouch(true);
    }

    /**
     * ratio is width over height. The minimum size covers 10% of the screen area at that ratio;
     * the maximum is the largest such box that fits the screen. For example, w=1000, h=2000,
     * ratio=0.5 gives minRoom=200000, minHeight=632 and minWidth=316. samePOfW is 2000-offset,
     * which is not above h, so the maximum is 1000 wide and 2000-offset high. A null or
     * non-positive ratio leaves the bounds at their previous values.
     */
    public void initScreenW_H(int w, int h, Double ratio) {
        screenWidth = w;
        screenHeight = h;
        if (ratio != null && ratio > 0.0) {
            //计算缩放的最小值
            int minRoom = (int) (w * h * 0.1f);
            double aspectRatio = minRoom / ratio;
            // Solving width*height=minRoom with width=height*ratio gives
            // height=sqrt(minRoom/ratio).
            minHeight = (int) Math.sqrt(aspectRatio);
            minWidth = (int) (minHeight * ratio);
            //计算缩放的极大值
            int samePOfW = (int) (w / ratio) - offset;
            // The height needed at full screen width. If it exceeds the screen height, height
            // becomes the limiting side instead.
            if (samePOfW > h) {
                maxWidth = (int) (h * ratio);
                maxHeight = h;
            } else {
                maxWidth = w;
                maxHeight = samePOfW;
            }
        }
        initScreenSize = true;
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public int getDownLeft() {
        return downLeft;
    }

    public int getDownTop() {
        return downTop;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Fingers counted by this listener. ACTION_DOWN resets it to 1 and ACTION_UP to 0; pointer
     * events adjust it between them.
     */
    private int pointNum = 0;
    /**
     * Finger spacing at the previous scale step. delScale compares the new spacing against it.
     */
    private double oldDist = 0;
    private double moveDist = 0;
    private int dragDirection;
    private double moveX = 0, moveY = 0;
    /**
     * Region codes from getDirection. Only CENTER is acted on, where it turns on one-finger
     * dragging.
     */
    private static final int LEFT_TOP = 17, RIGHT_TOP = 18, LEFT_BOTTOM = 19, RIGHT_BOTTOM = 20, TOP = 21, LEFT = 22, BOTTOM = 23, RIGHT = 24, CENTER = 25;
    /**
     * Raw screen position of the last drag step. It moves forward on each move, so center receives
     * per-event deltas rather than totals.
     */
    private int downX = 0, downY = 0;
    private double moveRawX = 0, moveRawY = 0;
    private int minWidth, minHeight, maxWidth, maxHeight;

    /**
     * Subclass hook, called after all ACTION_DOWN state is recorded.
     */
    protected void onActionDown() {

    }

    /**
     * Subclass hook, reached at the end of ACTION_UP for clicks and for completed drags or scales.
     * It is skipped on the early returns.
     */
    protected void onActionUp(MotionEvent event) {

    }

    protected void onClick(float x, float y) {
    }

    protected void onDoubleClick() {
    }

    public boolean isMoving() {
        return isMoving;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public boolean isCanTouch() {
        return isCanTouch;
    }

    public boolean isInitScreenSize() {
        return initScreenSize;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking exposes ACTION_POINTER_DOWN/UP, which mark a second finger arriving or leaving.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                isMoving = false;
                pointNum = 1;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                dragDirection = getDirection(view, (int) event.getX(), (int) event.getY());
                downLeft = view.getLeft();
                downTop = view.getTop();
                downWidth = view.getWidth();
                downHeight = view.getHeight();
                // Only a touch that starts at least 40px inside every edge drags with one finger.
                isDrag = (dragDirection == CENTER);
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                xInView = event.getX();
                yInView = event.getY();
                onActionDown();
            }
            break;
            case MotionEvent.ACTION_UP: {
                pointNum = 0;
                downX = 0;
                downY = 0;
                // A release within touch slop that never left it counts as a click, even when
                // touch is disabled. Drag and scale completion below require isCanTouch.
                if (!isMoving && isClickedEvent()) {
                    countClick++;
                    // The first tap opens a 300ms window. Restarting clickRunnable keeps only one
                    // pending check.
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        removeCallbacks(clickRunnable);
                        postDelayed(clickRunnable, 300);
                    } else if (countClick == 2) {
                        long secondClickTime = System.currentTimeMillis();
                        // A double click also resets countClick. clickRunnable, still pending,
                        // then finds 0 and skips onClick. A second tap at 300ms or later does
                        // nothing here, and the pending check resets the counter.
                        if (secondClickTime - firstClickTime < 300) {
                            onDoubleClick();
                            countClick = 0;
                            canClick = false;
                            removeCallbacks(canClickRunnable);
                            postDelayed(canClickRunnable, 2000);
                        }
                    }
                } else {
                    if (!isCanTouch) {
                        // Returning false here skips onActionUp.
                        return false;
                    }
                    if (downLeft == view.getLeft()
                            && downTop == view.getTop()
                            && downWidth == view.getWidth()
                            && downHeight == view.getHeight()) {
                        // Unchanged geometry ends the gesture without a callback or onActionUp.
                        return true;
                    }
                    if (callback != null) {
                        if (isDrag) {
                            callback.onDragCompleted();
                        } else {
                            callback.onScaleCompleted();
                        }
                    }
                }
                onActionUp(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // isMoving stays true once the finger has left the slop. The move that first
                // crosses the slop only sets the flag and moves nothing.
                if (isMoving) {
                    if (!isCanTouch) {
                        return false;
                    }
                    // After a two-finger gesture isDrag stays false. Lifting one finger therefore
                    // does not resume dragging until the next ACTION_DOWN. With three fingers
                    // neither branch runs.
                    if (pointNum == 1 && isDrag) {
                        delDrag(event);
                    } else if (pointNum == 2) {
                        delScale(event);
                    }
                } else {
                    isMoving = !isClickedEvent();
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The baseline for delScale. spacing returns 0 unless exactly two pointers are
                // down.
                oldDist = spacing(event);
                pointNum++;
                if (pointNum == 2) {//缩放
                    isDrag = false;
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                pointNum--;
            }
            break;
        }
        return true;
    }

    /**
     * 缩放函数
     */
    protected void delScale(MotionEvent event) {
        moveDist = spacing(event);
        // oldDist is set when the second finger goes down and again after each move. Each move
        // therefore applies only the change since the last move to the current size. For
        // example, width 500 and a 100px spread give 1.2.
        double ratio = (moveDist - oldDist) / getWidth() + 1;
        oldDist = moveDist;
        scale(this, (float) ratio);
    }

    /**
     * The fourth root damps each step, so 1.2 becomes about 1.047 and a 500px width becomes 523.
     * Width and height are clamped separately, so the aspect ratio can drift once one side hits a
     * bound. The change is split evenly between opposite edges with integer division, keeping the
     * center roughly fixed.
     */
    private void scale(View v, double ratio) {
        if (ratio == 1) {
            return;
        }
        ratio = Math.sqrt(Math.sqrt(ratio)); // 平滑
        int oldW = v.getWidth();
        int oldH = v.getHeight();
        int newW = (int) (oldW * ratio);
        if (newW > maxWidth) {
            newW = maxWidth;
        } else if (newW < minWidth) {
            newW = minWidth;
        }
        int newH = (int) (oldH * ratio);
        if (newH > maxHeight) {
            newH = maxHeight;
        } else if (newH < minHeight) {
            newH = minHeight;
        }
        int oldLeft = v.getLeft();
        int oldTop = v.getTop();
        int oldRight = v.getRight();
        int oldBottom = v.getBottom();
        int dw = (newW - oldW) / 2;
        int newLeft = oldLeft - dw;
        int newRight = oldRight + dw;
        int dh = (newH - oldH) / 2;
        int newTop = oldTop - dh;
        int newBottom = oldBottom + dh;

        // Pinning to the screen edges and then range-checking top and left keeps the box within
        // [0, screen-size] on each axis.
        if (newLeft < 0) {
            newLeft = 0;
            newRight = newW;
        }
        if (newRight > screenWidth) {
            newLeft = screenWidth - newW;
        }
        if (newTop < 0) {
            newTop = 0;
            newBottom = newH;
        }
        if (newBottom > screenHeight) {
            newTop = screenHeight - newH;
        }
        if (newTop > (screenHeight - newH)) {
            newTop = screenHeight - newH;
        } else if (newTop < 0) {
            newTop = 0;
        }
        if (newLeft > (screenWidth - newW)) {
            newLeft = screenWidth - newW;
        } else if (newLeft < 0) {
            newLeft = 0;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Only FrameLayout parents are handled. Gravity is cleared so the margins act as an
        // absolute position.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) layoutParams;
            ll.gravity = Gravity.NO_GRAVITY;
            ll.topMargin = newTop;
            ll.leftMargin = newLeft;
            ll.width = newW;
            ll.height = newH;
            v.setLayoutParams(ll);
        }
    }

    /**
     * 拖拽函数
     */
    protected void delDrag(MotionEvent event) {
        // The only caller passes ACTION_MOVE events, so each call shifts the view by the finger's
        // movement since the previous event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                center(this, (int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                break;
        }
    }

    /**
     * Moves by the given delta without resizing, clamping left and top into [0, screen-size] so
     * the whole view stays on screen.
     */
    private void center(View v, int positionX, int positionY) {
        int left = v.getLeft() + positionX;
        int top = v.getTop() + positionY;
        int right = v.getRight() + positionX;
        int bottom = v.getBottom() + positionY;

        if (left < 0) {
            left = 0;
            right = v.getWidth();
        }
        if (right > screenWidth) {
            left = screenWidth - v.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = v.getHeight();
        }
        if (bottom > screenHeight) {
            top = screenHeight - v.getHeight();
        }
        if (top > (screenHeight - v.getHeight())) {
            top = screenHeight - v.getHeight();
        } else if (top < 0) {
            top = 0;
        }
        if (left > (screenWidth - v.getWidth())) {
            left = screenWidth - v.getWidth();
        } else if (left < 0) {
            left = 0;
        }

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) layoutParams;
            ll.gravity = Gravity.NO_GRAVITY;
            ll.topMargin = top;
            ll.leftMargin = left;
            v.setLayoutParams(ll);
        }
    }

    /**
     * Both axes must stay within the platform's scaled touch slop of the down point, measured at
     * the latest move position.
     */
    private boolean isClickedEvent() {
        int sc = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float deltaX = Math.abs(xDownInScreen - xInScreen);
        float deltaY = Math.abs(yDownInScreen - yInScreen);

        return (deltaX <= sc && deltaY <= sc);
    }

    /**
     * 根据触点距离view边界的距离来判断放大缩小拖动的方向
     */
    protected int getDirection(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (x < 40 && y < 40) {
            return LEFT_TOP; //左上
        }
        if (y < 40 && right - left - x < 40) {
            return RIGHT_TOP; //右上
        }
        if (x < 40 && bottom - top - y < 40) {
            return LEFT_BOTTOM; //左下
        }
        if (right - left - x < 40 && bottom - top - y < 40) {
            return RIGHT_BOTTOM;  //右下
        }
        if (x < 40) {
            return LEFT; //左
        }
        if (y < 40) {
            return TOP;  //上
        }
        if (right - left - x < 40) {
            return RIGHT; //右
        }
        if (bottom - top - y < 40) {
            return BOTTOM; //下
        }
        return CENTER; //居中
    }

    /**
     * 求的触屏的开两点的距离
     */
    private double spacing(MotionEvent event) {
        float x = 0, y = 0;
        if (event.getPointerCount() == 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Adds the delta to the current pivot and clamps it toward the view bounds. A negative value
     * on one axis pins that axis to 0 only when the other axis is positive. When both are
     * negative, both become 0.
     */
    private void setSelfPivot(float dX, float dY) {
        float setPivotX, setPivotY;
        setPivotX = getPivotX() + dX;
        setPivotY = getPivotY() + dY;
        Log.e("DragScaleLog", "setPivotX:" + setPivotX + "  setPivotY:" + setPivotY + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        if (setPivotX < 0 && setPivotY < 0) {
            setPivotX = 0;
            setPivotY = 0;
        } else if (setPivotX > 0 && setPivotY < 0) {
            if (setPivotX > getWidth())
                setPivotX = getWidth();
            setPivotY = 0;
        } else if (setPivotX < 0 && setPivotY > 0) {
            if (setPivotY > getHeight())
                setPivotY = getHeight();
            setPivotX = 0;
        } else {
            if (setPivotX > getWidth())
                setPivotX = getWidth();
            if (setPivotY > getHeight())
                setPivotY = getHeight();
        }
        setPivot(setPivotX, setPivotY);
    }

    public void setPivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
    }

    public void setScale(float scaleNum) {
        setScaleX(scaleNum);
        setScaleY(scaleNum);
    }

    /**
     * Resets only the render transform to unscaled with a centered pivot. The margins and size set
     * by drag and scale are left unchanged.
     */
    public void setInitScale() {
        setScaleX(1);
        setScaleY(1);
        setPivot(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Called on ACTION_UP once the geometry has changed. isDrag decides which method runs.
     */
    public interface ICallback {
        void onDragCompleted();

        void onScaleCompleted();
    }

}
