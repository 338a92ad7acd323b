/*
 * An overlay view that takes drags and taps, but only while its channel number equals the
 * currently selected channel. A drag draws a red outline as the finger moves. On release it posts
 * the rectangle with the channel number through EventBusManager, then clears it and calls onMoved.
 * One tap becomes onClick after 200 ms, unless a quick second tap turns it into onDoubleClick and
 * blocks single clicks for 1000 ms. A main-looper Handler runs these delayed checks.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.event.Event;

public class MyPaintRect extends View {
    /**
     * Used both as the outline stroke and as the margin added to the right and bottom edges when
     * erasing and when posting the rectangle.
     */
    private final int StrokeWidth = 5;

    /**
     * Taps counted in the current double-click window; reset after a click check, a double click
     * or a drag.
     */
    private int countClick;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private long firstClickTime;

    /**
     * Set only by setCurrentSelectChannel; while false, touches are ignored and reported as
     * unconsumed.
     */
    private boolean enable;
    private boolean isMoving;
    private boolean isBegin;
    private int startX;
    private int startY;
    private final Rect rect = new Rect(0, 0, 0, 0);
    private String channelNum;
    private String currentSelectChannel;

    /**
     * False for 1000 ms after a double click, so a trailing single-click check cannot also fire.
     */
    private boolean canClick = true;
    private final Paint mPaint;
    private final Runnable clickRunnable = () -> handleSingleClick();
    private final Runnable canClickRunnable = () -> enableClick();
    private final Handler handler;
    private ITouchListener touchListener;

    public MyPaintRect(Context context) {
        this(context, null);
    }

    public MyPaintRect(Context context
            , @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
    }

    private void handleSingleClick() {
        // Runs 200 ms after a first tap; onClick fires only if no second tap has raised the count
        // and no double-click cooldown is active.
        if (countClick == 1 && canClick) {
            if (touchListener != null) touchListener.onClick();
        }
        countClick = 0;
    }

    private void enableClick() {
        canClick = true;
    }

    private boolean isClickedEvent() {
        // A gesture counts as a tap when the raw screen position moved no more than the system
        // touch slop on either axis since down.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= slop &&
                Math.abs(yDownInScreen - yInScreen) <= slop;
    }

    public void clear() {
        rect.bottom = 0;
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        invalidate();
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getCurrentSelectChannel() {
        return currentSelectChannel;
    }

    public void setCurrentSelectChannel(String currentSelectChannel) {
        this.currentSelectChannel = currentSelectChannel;
        // TextUtils.equals treats two nulls as equal, so a view with no channel is enabled when
        // nothing is selected.
        enable = TextUtils.equals(channelNum, currentSelectChannel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a drag passes the touch slop. The final setColor also resets the
        // alpha, so the outline is opaque red.
        if (isMoving) {
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);//空心
            mPaint.setStrokeWidth(StrokeWidth);
            mPaint.setColor(Color.GREEN);
            mPaint.setAlpha(100);
            mPaint.setColor(Color.RED);
            canvas.drawRect(rect, mPaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (enable) {

            // 获取相对View的坐标，即以此View左上角为原点
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down starts a new zero-size rectangle anchored at the touch point in view
                    // coordinates; the raw screen coordinates are kept separately for the slop
                    // test.
                    isMoving = false;
                    xDownInScreen = event.getRawX();
                    yDownInScreen = event.getRawY();
                    xInScreen = xDownInScreen;
                    yInScreen = yDownInScreen;

                    rect.right += StrokeWidth;
                    rect.bottom += StrokeWidth;
                    rect.left = x;
                    rect.top = y;
                    rect.right = x;
                    rect.bottom = y;
                    // 记录起始坐标
                    startX = x;
                    startY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY();
                    if (!isMoving) {
                        // The early moves only decide whether this is a drag; the rectangle grows
                        // only on moves after that.
                        isMoving = !isClickedEvent();
                    } else {
                        Rect eraseRect = new Rect(0, 0, 0, 0);
                        // On the first growing move, the old rectangle is invalidated once so any
                        // leftover outline is repainted.
                        if (!isBegin) {
                            invalidate(rect);
                            isBegin = true;
                        }
                        // eraseRect covers the previous rectangle plus the stroke, with its
                        // corners picked by which quadrant the finger is in relative to the start.
                        // When x or y equals the start, no branch matches and it stays empty.
                        if (x > startX && y > startY) {
                            eraseRect = new Rect(rect.left, rect.top,
                                    rect.right + StrokeWidth, rect.bottom + StrokeWidth);
                        } else if ((x > startX) && (y < startY)) {
                            eraseRect = new Rect(rect.left, rect.bottom + StrokeWidth,
                                    rect.right + StrokeWidth, rect.top);
                        } else if ((x < startX) && (y > startY)) {
                            eraseRect = new Rect(rect.right + StrokeWidth, rect.top,
                                    rect.left, rect.bottom + StrokeWidth);
                        } else if ((x < startX) && (y < startY)) {
                            eraseRect = new Rect(rect.right + StrokeWidth, rect.bottom + StrokeWidth,
                                    rect.left, rect.top);
                        }
                        rect.right = x;
                        rect.bottom = y;
                        // 把这个变化的矩形的范围取个并集，这样这个画布会重画整个大矩形。
                        Rect uRect = new Rect(eraseRect.left, eraseRect.top, eraseRect.right, eraseRect.bottom);
                        uRect.union(x, y);


                        //设置invalidate that（画布）的方法;会去重新绘制这个uRect区域.
                        invalidate(uRect);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release within the slop is a tap; anything else ends a drag.
                    if (isClickedEvent()) {
                        countClick++;
                        if (countClick == 1) {
                            firstClickTime = System.currentTimeMillis();
                            handler.removeCallbacks(clickRunnable);
                            // Removing first keeps only one pending check per tap sequence.
                            handler.postDelayed(clickRunnable, 200);
                        } else if (countClick == 2) {
                            long doubleClickTime = System.currentTimeMillis();
                            // If the second tap comes 200 ms or later and the pending check has
                            // not yet run, nothing happens here; that check then resets the count
                            // without calling onClick.
                            if (doubleClickTime - firstClickTime < 200) {
                                if (touchListener != null) touchListener.onDoubleClick();
                                countClick = 0;
                                canClick = false;
                                handler.removeCallbacks(canClickRunnable);
                                handler.postDelayed(canClickRunnable, 1000);
                            }

                        }
                    } else {
                        // Coordinates are sent as stored, extended by the stroke width on the
                        // right and bottom; a drag up or left leaves left greater than right.
                        EventBusManager.getInstance().post(Event.getCamera3DControlEvent(channelNum
                                , rect.left, rect.top
                                , rect.right + StrokeWidth, rect.bottom + StrokeWidth));
                        clear();
                        if (touchListener != null) touchListener.onMoved();
                        countClick = 0;
                    }
                    // Both flags reset on every release, so the next gesture starts as a possible
                    // tap.
                    isMoving = false;
                    isBegin = false;
                    break;

                default:
                    break;
            }

        }

        // Returning false while disabled leaves the event unconsumed, so the parent can handle it.
        return enable;
    }

    public void setTouchListener(ITouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface ITouchListener {
        void onClick();

        void onDoubleClick();

        void onMoved();
    }
}
