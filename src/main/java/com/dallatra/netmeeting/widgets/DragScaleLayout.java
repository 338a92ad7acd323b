/*
 * A rounded layout that the user moves with one finger and resizes with two, placing itself
 * through FrameLayout margins inside a screen-sized area. Each touch event reaches onTouch,
 * because the view registers itself as its own listener. onTouch records the state at touch-down
 * and counts pointers. Once motion passes the touch slop, it sends one-finger moves that began in
 * the centre zone to delDrag and two-finger moves to delScale. Both methods clamp the box using
 * screenWidth, screenHeight and the min/max limits from initScreenW_H, which are zero until that
 * method runs. On release, short taps become single or double clicks through delayed runnables,
 * and real changes in position or size are reported to ICallback.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundRelativeLayout;

/**
 * @description : 拖拽移动
 */
public abstract class DragScaleLayout extends RoundRelativeLayout implements View.OnTouchListener {

    /**
     * Time of the first tap in a possible pair; the second tap counts as a double click only if it
     * comes less than 300 ms later.
     */
    private long firstClickTime;

    /**
     * Cleared for 2 seconds after a double click; handleSingleClick skips onClick while it is
     * false.
     */
    private boolean canClick = true;

    /**
     * Posted 300 ms after a first tap, so onClick fires only when no second tap has reset
     * countClick in that window.
     */
    private final Runnable clickRunnable = this::handleSingleClick;

    private final Runnable canClickRunnable = this::enableClick;

    private void handleSingleClick() {
        if (countClick == 1 && canClick) {
            onClick(xInView, yInView);
        }
        // Reset whether or not onClick ran, so the next tap starts a new pair.
        countClick = 0;
    }

    private void enableClick() {
        canClick = true;
    }

    /**
     * Screen position at ACTION_DOWN, compared with the latest position in isClickedEvent.
     */
    private float xDownInScreen;
    private float yDownInScreen;

    private float xInScreen;
    private float yInScreen;

    /**
     * Touch point relative to this view at ACTION_DOWN; these are the coordinates passed to
     * onClick.
     */
    private float xInView;
    private float yInView;

    protected int screenWidth;
    protected int screenHeight;
    /**
     * Geometry captured at ACTION_DOWN; ACTION_UP compares it with the current bounds to decide
     * whether anything actually changed.
     */
    protected int downLeft;
    protected int downTop;
    protected int downHeight;
    protected int downWidth;
    protected boolean isDrag;

    /**
     * Zones returned by getDirection; only CENTER enables one-finger dragging.
     */
    private static final int LEFT_TOP = 17;
    private static final int RIGHT_TOP = 18;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_BOTTOM = 20;
    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;

    /**
     * Stays false until init or setIsCanTouch(true) runs; while false, moves and non-click
     * releases return false from onTouch.
     */
    private boolean isCanTouch = false;

    private int maxWidth, maxHeight, minWidth, minHeight;
    protected ICallback callback;

    private boolean isMoving;
    private int pointNum = 0, dragDirection;
    /**
     * oldDist holds the finger spacing at the previous two-finger event, and delScale measures
     * each step from it.
     */
    private double oldDist = 0, moveDist = 0;
    private boolean initScreenSize;
    private int countClick;

    /**
     * Resolved during field initialization, after the superclass constructor; subtracted from
     * maxHeight in initScreenW_H.
     */
    private final int offset = getResources().getDimensionPixelSize(R.dimen.qb_px_1);


    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    protected void init() {
        setIsCanTouch(true);
    }

    /**
     * 初始化参数
     *
     * @param screenWidth  屏幕宽
     * @param screenHeight 屏幕高
     * @param smallWinRatio 小窗宽高比
     */
    public void initScreenW_H(int screenWidth, int screenHeight, Double smallWinRatio) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The limits are computed only for a positive ratio; otherwise they keep their previous
        // values.
        if (smallWinRatio != null && smallWinRatio > 0) {
            //缩放时最小宽高
            minHeight = (int) Math.sqrt((int) (screenWidth * screenHeight * 0.1f) / (double) smallWinRatio);
            minWidth = (int) (minHeight * (double) smallWinRatio);

            //offset 像素补偿 避免宽/比例算出来的高可能超过屏幕
            maxHeight = (int) (screenWidth / (double) smallWinRatio) - offset;
            // The full-width height is too tall, so height becomes the limit instead. Example:
            // 1080x1920 at ratio 0.5 gives 2160 minus a small offset, so maxWidth 960 and
            // maxHeight 1920.
            if (maxHeight > screenHeight) {
                maxWidth = (int) (screenHeight * (double) smallWinRatio);
                maxHeight = screenHeight;
            } else {
                maxWidth = screenWidth;
            }
        }
        // Set even when no ratio is given, so a true value does not imply that the size limits
        // were computed.
        initScreenSize = true;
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

    private int downX = 0;
    private int downY = 0;
    private double moveX = 0;
    private double moveY = 0;
    private double moveRawX = 0;
    private double moveRawY = 0;

    protected void delDrag(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) motionEvent.getRawX();
                int nowY = (int) motionEvent.getRawY();
                // The delta is taken since the previous event, and downX/downY are rebased
                // afterwards, so each move applies only its own increment. The first move measures
                // from the ACTION_DOWN position.
                int movedX = nowX - downX;
                int movedY = nowY - downY;
                center(this, movedX, movedY);

                downX = (int) motionEvent.getRawX();
                downY = (int) motionEvent.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                break;
        }
    }

    /**
     * 按偏移量移动控件，并限制在屏幕内
     */
    private void center(View view, int dx, int dy) {
        // Each edge is shifted, then pinned to the screen. Example: screenWidth 1080, width 300,
        // left 900, dx 50 gives r 1250, which is pinned to 1080, so l becomes 780.
        int l = view.getLeft() + dx;
        int t = view.getTop() + dy;
        int r = view.getRight() + dx;
        int b = view.getBottom() + dy;
        if (l < 0) {
            l = 0;
            r = l + view.getWidth();
        }
        if (r > screenWidth) {
            r = screenWidth;
            l = r - view.getWidth();
        }
        if (t < 0) {
            t = 0;
            b = t + view.getHeight();
        }
        if (b > screenHeight) {
            b = screenHeight;
            t = b - view.getHeight();
        }
        // Only t and l reach the layout params; r and b are intermediate values.
        if (t > screenHeight - view.getHeight()) t = screenHeight - view.getHeight();
        else if (t < 0) t = 0;
        if (l > screenWidth - view.getWidth()) l = screenWidth - view.getWidth();
        else if (l < 0) l = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Position changes only under FrameLayout params; with any other parent params the view
        // stays where it is.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            // NO_GRAVITY makes the margins measure from the parent's top-left corner.
            lp.gravity = Gravity.NO_GRAVITY;
            lp.topMargin = t;
            lp.leftMargin = l;
            view.setLayoutParams(lp);
        }
    }

    private double spacing(MotionEvent event) {
        double dist = 0;
        // Returns 0 unless exactly two pointers are down.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            dist = Math.sqrt(x * x + y * y);
        }
        return dist;
    }

    /**
     * 按两指距离变化缩放控件，保持中心点并限制在屏幕内
     */
    private void scale(View view, double scale) {
        if (scale == 1) {
            return;
        }
        // The fourth root damps each step. Example: 1.16 becomes about 1.0378, so width 400 grows
        // to 415.
        scale = Math.sqrt(Math.sqrt(scale));
        int width = view.getWidth();
        int height = view.getHeight();
        int w = (int) (width * scale);
        int h = (int) (height * scale);
        // Width and height are clamped independently, so the aspect ratio can shift once one of
        // them reaches a limit.
        if (w > maxWidth) w = maxWidth;
        else if (w < minWidth) w = minWidth;
        if (h > maxHeight) h = maxHeight;
        else if (h < minHeight) h = minHeight;
        //计算偏移距离
        int l = view.getLeft();
        int t = view.getTop();
        int r = view.getRight();
        int b = view.getBottom();

        // The growth is split across both sides to keep the centre fixed. Example: 415 - 400 gives
        // 7 per side; integer division drops the odd pixel.
        int ml = (w - width) / 2;
        l -= ml;
        r += ml;
        int mt = (h - height) / 2;
        t -= mt;
        b += mt;
        if (l < 0) {
            l = 0;
            r = l + w;
        }
        if (r > screenWidth) {
            r = screenWidth;
            l = r - w;
        }
        if (t < 0) {
            t = 0;
            b = t + h;
        }

        if (b > screenHeight) {
            b = screenHeight;
            t = b - h;
        }
        if (t > screenHeight - h) t = screenHeight - h;
        else if (t < 0) t = 0;
        if (l > screenWidth - w) l = screenWidth - w;
        else if (l < 0) l = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.gravity = Gravity.NO_GRAVITY;
            lp.topMargin = t;
            lp.leftMargin = l;
            lp.width = w;
            lp.height = h;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 初始化缩放
     */
    public void setInitScale() {
        // Resets only the view's transform scale and pivot, which are separate from the
        // layout-param resizing done in scale.
        setScaleX(1);
        setScaleY(1);
        setPivot(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * 设置缩放中心点
     */
    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * set scale
     */
    public void setScale(float x) {
        setScaleX(x);
        setScaleY(x);
    }

    /**
     * set 选择中心点
     */
    private void setSelfPivot(float pivotX, float pivotY) {
        // Offsets the current pivot, pins negative coordinates to 0 in the first three branches,
        // and caps the result at the view's width and height.
        float x = getPivotX() + pivotX;
        float y = getPivotY() + pivotY;
        Log.e("DragScaleLog", "setPivotX:" + x + "  setPivotY:" + y + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        if (x < 0 && y < 0) {
            setPivot(0, 0);
        } else if (x > 0 && y < 0) {
            x = Math.min(x, getWidth());
            setPivot(x, 0);
        } else if (x < 0 && y > 0) {
            y = Math.min(y, getHeight());
            setPivot(0, y);
        } else {
            x = Math.min(x, getWidth());
            y = Math.min(y, getHeight());
            setPivot(x, y);
        }
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public boolean isCanTouch() {
        return isCanTouch;
    }

    protected int getDirection(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        // Coordinates are relative to the view, with a 40-pixel band. Corners are tested before
        // edges. Example: width 300, x 270 and y 10 give 30 < 40 with y < 40, so the result is
        // RIGHT_TOP.
        if (x < 40 && y < 40) return LEFT_TOP;
        if (y < 40 && (right - left - x) < 40) return RIGHT_TOP;
        if (x < 40 && (bottom - top - y) < 40) return LEFT_BOTTOM;
        if ((right - left - x) < 40 && (bottom - top - y) < 40) return RIGHT_BOTTOM;
        if (x < 40) return LEFT;
        if (y < 40) return TOP;
        if ((right - left - x) < 40) return RIGHT;
        if ((bottom - top - y) < 40) return BOTTOM;
        return CENTER;
    }

    private boolean isClickedEvent() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        int touchSlop = configuration.getScaledTouchSlop();
        // A release counts as a tap only when both axes stay within the system touch slop.
        return Math.abs(xDownInScreen - xInScreen) <= touchSlop && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }

    /**
     * 子类可以根据自己逻辑重写
     */
    protected void onClick(float x, float y) {
    }

    protected void onDoubleClick() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://临时缓存
                isMoving = false;
                pointNum = 1;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
                downLeft = v.getLeft();
                downTop = v.getTop();
                downWidth = v.getWidth();
                downHeight = v.getHeight();
                // A single finger that lands in an edge zone neither drags nor scales.
                isDrag = dragDirection == CENTER;
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                xInView = event.getX();
                yInView = event.getY();
                onActionDown();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointNum--;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing is sampled when a finger lands, so the first scale step measures from
                // this moment.
                oldDist = spacing(event);//计算两点距离
                pointNum++;
                // A second finger turns dragging off for the rest of the gesture.
                if (pointNum == 2) isDrag = false;

                break;
            case MotionEvent.ACTION_UP:
                pointNum = 0;
                downX = 0;
                downY = 0;
                if (!isMoving && isClickedEvent()) {
                    countClick += 1;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        // Removing the callback first keeps only one single-click check queued.
                        removeCallbacks(clickRunnable);
                        postDelayed(clickRunnable, 300L);
                    } else if (countClick == 2) {
                        long secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < 300L) {
                            onDoubleClick();
                            countClick = 0;
                            // Suppresses onClick for 2 seconds after a double click.
                            canClick = false;
                            removeCallbacks(canClickRunnable);
                            postDelayed(canClickRunnable, 2_000L);
                        }
                    }
                } else if (isCanTouch) {
                    //如果没有实际偏移 不处理
                    if ((downLeft == v.getLeft() && downTop == v.getTop()
                                    && downWidth == v.getWidth() && downHeight == v.getHeight())) {
                        return true;
                    }
                    if (callback != null) {
                        // After a pinch isDrag is false, so a gesture that both moved and scaled
                        // reports only a scale.
                        if (isDrag) {
                            callback.onDragCompleted();
                        } else {
                            callback.onScaleCompleted();
                        }
                    }
                } else {
                    // This path also skips onActionUp.
                    return false;
                }
                onActionUp(event);

                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // Moves only check the slop until it is exceeded; from then on isMoving stays true
                // for the gesture, and that crossing move itself applies nothing.
                if (!isMoving) {
                    isMoving = !isClickedEvent();
                    break;
                }
                if (isCanTouch) {
                    // Two fingers scale no matter where the first finger landed.
                    if (pointNum == 1 && isDrag) {
                        delDrag(event);
                    } else if (pointNum == 2) {
                        delScale(event);
                    }
                    break;
                }
                return false;
        }

        return true;
    }

    protected void delScale(MotionEvent event) {
        moveDist = spacing(event);//计算器目前的两点间的距离
        // oldDist is reset to the current distance after every move, so each move applies only
        // the spread since the previous event. Example: width 400 and fingers spread from 200
        // to 264 give (264 - 200) / 400 + 1 = 1.16.
        scale(this, (float) ((moveDist - oldDist) / getWidth() + 1));//缩放控件
        oldDist = moveDist;
    }

    /**
     * 按下时回调，子类可重写
     */
    protected void onActionDown() {

    }

    /**
     * 抬起时回调，子类可重写
     */
    protected void onActionUp(MotionEvent event) {

    }

    /**
     * Called from ACTION_UP only when touch is enabled and the bounds have changed since
     * ACTION_DOWN.
     */
    public interface ICallback {
        void onDragCompleted();

        void onScaleCompleted();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * True once initScreenW_H has run.
     */
    public boolean isInitScreenSize() {
        return initScreenSize;
    }

    /**
     * True once motion in the current gesture has passed the touch slop; reset at the next
     * ACTION_DOWN.
     */
    public boolean isMoving() {
        return isMoving;
    }
}
