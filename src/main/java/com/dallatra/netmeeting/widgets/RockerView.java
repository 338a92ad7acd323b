/*
 * A touch joystick: it draws a background disc and a smaller knob bitmap at the view centre, and
 * the knob follows the finger but is clamped to the disc's rim. Both radii are fixed once, in the
 * first pre-draw pass, from the view width and the two bitmap widths. While a finger is down, a
 * task on the app's shared scheduled executor keeps redrawing the view. After a press has lasted
 * over 300 ms, both listeners get the knob offset and one of four directions. Release sends a zero
 * offset and RESET.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RockerView extends View {
    /**
     * RESET is reported only on release; the other four are chosen by getDirection from the knob
     * offset.
     */
    public enum Direction {
        UP,DOWN,LEFT,RIGHT,RESET
    }


    /**
     * Shared executor from App; this view only schedules its own redraw task on it and cancels
     * that task.
     */
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    private ScheduledFuture<?> scheduledFuture;

    /**
     * The background centre (mRockerBg_X, mRockerBg_Y) is set to the view centre once and never
     * moves.
     */
    private final Bitmap mBmpRockerBg;
    private float mRockerBg_Y;

    private float mRockerBg_X;

    private final Bitmap mBmpRockerBtn;

    /**
     * Knob centre in view pixels: it tracks the finger and snaps back to mCenterPoint on release.
     */
    private float mRockerBtn_Y;

    private float mRockerBtn_X;

    /**
     * Both radii stay zero until onPreDraw runs, so any earlier draw uses empty rectangles.
     */
    private float mRockerBg_R;

    private float mRockerBtn_R;

    private PointF mCenterPoint;

    RockerChangeListener mRockerChangeListener = null;

    RockerDirectionChangeListener mRockerDirectionChangeListener = null;

    /**
     * Set once a report has been sent in the current press; on release it decides whether RESET is
     * sent.
     */
    private boolean isLongPressed;

    private boolean isPressed;

    private long currentTimeMillis;

    private Direction currentDirection;


    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBmpRockerBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.area_bg);
        mBmpRockerBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocker_bg);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the centre and radii are computed once and are
                // not recomputed if the view is resized later.
                getViewTreeObserver().removeOnPreDrawListener(this);
                Log.e("RockerView", getWidth() + "/" + getHeight());
                mCenterPoint = new PointF(getWidth() >> 1, getHeight() >> 1);
                mRockerBg_X = mCenterPoint.x;
                mRockerBg_Y = mCenterPoint.y;
                mRockerBtn_X = mCenterPoint.x;
                mRockerBtn_Y = mCenterPoint.y;
                // The two radii always add up to half the width. Example: bitmaps 300 and 100 px
                // wide in a 400 px view give scale 0.75, a disc radius of 150 and a knob radius of
                // 50.
                float scale = mBmpRockerBg.getWidth() / (float) (mBmpRockerBg.getWidth() + mBmpRockerBtn.getWidth());
                mRockerBg_R = scale * getWidth() / 2;
                mRockerBtn_R = (1 - scale) * getWidth() / 2;
                return true;
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Redraws every 50 ms while the finger is down. The task is cancelled on ACTION_UP or
            // ACTION_CANCEL and when the window is hidden.
            scheduledFuture = scheduledExecutor.scheduleAtFixedRate(this::postInvalidate, 0, 50,
                    TimeUnit.MILLISECONDS);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // 判断触摸点是否超出摇杆背景范围
            if (Math.sqrt(Math.pow(mRockerBg_X - (int) event.getX(), 2) + Math.pow(mRockerBg_Y
                    - (int) event.getY(), 2)) >= mRockerBg_R) {
                // The touch is on or beyond the rim, so the knob is put on the rim along the same
                // ray. Example: centre (200,200), radius 150, touch (500,200) gives rad 0 and a
                // knob at (350,200).
                double rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());
                getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R, rad);
            } else {
                mRockerBtn_X = (int) event.getX();
                mRockerBtn_Y = (int) event.getY();
            }

            // The start time is taken only on the first event of a press. isPressed is cleared
            // again on ACTION_UP or ACTION_CANCEL.
            if (!isPressed) {
                currentTimeMillis = System.currentTimeMillis();
            }
            isPressed = true;
            // Taps shorter than 300 ms report nothing. After that, listeners are called only on
            // the first report or when the direction changes, not on every move.
            if (System.currentTimeMillis() - currentTimeMillis > 300) {
                Direction direction = getDirection(mRockerBtn_X - mCenterPoint.x, mRockerBtn_Y - mCenterPoint.y);
                if (!isLongPressed || currentDirection != direction) {
                    currentDirection = direction;
                    if (mRockerChangeListener != null) {
                        mRockerChangeListener.report(mRockerBtn_X - mCenterPoint.x,
                                mRockerBtn_Y - mCenterPoint.y);
                    }
                    if (mRockerDirectionChangeListener != null) {
                        mRockerDirectionChangeListener.report(currentDirection);
                    }
                    isLongPressed = true;
                }

            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The knob recentres on every release, but listeners are told only if a report went
            // out during this press.
            isPressed = false;
            mRockerBtn_X = mCenterPoint.x;
            mRockerBtn_Y = mCenterPoint.y;
            if (isLongPressed) {
                currentDirection = Direction.RESET;
                if (mRockerChangeListener != null) {
                    mRockerChangeListener.report(0, 0);
                }
                if (mRockerDirectionChangeListener != null) {
                    mRockerDirectionChangeListener.report(currentDirection);
                }
                isLongPressed = false;
            }
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                scheduledFuture = null;
            }
            invalidate();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Stops the redraw task when the window is no longer visible, so it does not keep running
        // for a hidden view.
        if (visibility != View.VISIBLE) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                scheduledFuture = null;
            }
            invalidate();

        }
    }

    /**
     * Offsets are in screen axes, where y grows downward. (0,-10) gives UP, (0,10) DOWN, (-10,0)
     * LEFT and (10,0) RIGHT. A zero offset matches none of the first three tests and gives RIGHT.
     */
    private Direction getDirection(float x, float y) {
        if (x >= y && x < -y) {
            return Direction.UP;
        }
        if (x <= y && x > -y) {
            return Direction.DOWN;
        }
        if (x <= y && x < -y) {
            return Direction.LEFT;
        }
        return Direction.RIGHT;
    }

    public void setRockerChangeListener(RockerChangeListener mRockerChangeListener) {
        this.mRockerChangeListener = mRockerChangeListener;
    }

    public void setRockerDirectionChangeListener(RockerDirectionChangeListener mRockerDirectionChangeListener) {
        this.mRockerDirectionChangeListener = mRockerDirectionChangeListener;
    }

    // 获取摇杆的绝对角度
    public double getRad(float px1, float py1, float px2, float py2) {
        //得到两点X的距离
        float x = px2 - px1;
        //得到两点Y的距离
        float y = py1 - py2;
        //算出斜边长
        float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // 得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值）
        float cosAngle = x / xie;
        //通过Math包的acos方法，已知角度余弦值，算出所需角度

        float rad = (float) Math.acos(cosAngle);
        // 注意：当触屏的位置Y坐标<摇杆的Y坐标我们要取反值-0~-180
        if (py2 < py1) {
            rad = -rad;
        }

        // The angle runs from -π to π and follows screen axes: a touch straight below the centre
        // gives π/2, and one straight above gives -π/2.
        return rad;
    }

    /**
     * Returns nothing: it writes the knob position directly, at distance r from (x, y) along rad.
     * With r 150, centre (200,200) and rad π/2, the knob goes to (200,350).
     */
    public void getXY(float x, float y, float r, double rad) {
        mRockerBtn_X = (float) (r * Math.cos(rad)) + x;
        mRockerBtn_Y = (float) (r * Math.sin(rad)) + y;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bitmap is scaled into a square of its radius around its centre, so the drawn sizes
        // come only from the radii, not from the bitmap pixels.
        canvas.drawBitmap(mBmpRockerBg, null, new Rect((int) (mRockerBg_X - mRockerBg_R)
                , (int) (mRockerBg_Y - mRockerBg_R), (int) (mRockerBg_X + mRockerBg_R)
                , (int) (mRockerBg_Y + mRockerBg_R)), null);

        canvas.drawBitmap(mBmpRockerBtn, null, new Rect(
                (int) (mRockerBtn_X - mRockerBtn_R), (int) (mRockerBtn_Y - mRockerBtn_R)
                , (int) (mRockerBtn_X + mRockerBtn_R), (int) (mRockerBtn_Y + mRockerBtn_R)), null);
    }

    public interface RockerChangeListener {
        /**
         * 暴露摇杆位移坐标
         *
         * @param rockerX
         * @param rockerY
         */
        void report(float rockerX, float rockerY);
    }

    public interface RockerDirectionChangeListener {
        /**
         * 暴露摇杆位移方向
         *
         * @param direction
         */
        void report(Direction direction);
    }
}
