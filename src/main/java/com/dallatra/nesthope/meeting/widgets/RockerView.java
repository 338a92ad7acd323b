/*
 * Draws an on-screen joystick: a round background with a knob that follows the finger and is held
 * inside the background circle. Sizes and the centre are fixed on the first pre-draw pass. Touch
 * events then move the knob, a repeating task redraws the view every 50 ms while a finger is down,
 * and release snaps the knob back to the centre. A press that has lasted more than 300 ms starts
 * reporting the knob offset and its direction to the two listeners. After that, new reports go out
 * only when the direction changes, and RESET is sent on release.
 */
package com.dallatra.nesthope.meeting.widgets;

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

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RockerView extends View {

    /**
     * Shared executor from the App instance; it runs the periodic redraw task that touch handling
     * schedules and cancels.
     */
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();

    private final Bitmap mBmpRockerBg;
    private float mRockerBg_R;
    private float mRockerBg_X;
    private float mRockerBg_Y;

    private final Bitmap mBmpRockerBtn;
    private float mRockerBtn_R;
    private float mRockerBtn_X;
    private float mRockerBtn_Y;

    private ScheduledFuture<?> scheduledFuture;
    private PointF mCenterPoint;
    private boolean isPressed;
    /**
     * Time of the first down or move in the current press; the 300 ms long-press delay is measured
     * from here.
     */
    private long currentTimeMillis;
    /**
     * True once the current press has sent a report; this limits later reports to direction
     * changes and decides whether release sends RESET.
     */
    private boolean isLongPressed;
    private Direction currentDirection;

    RockerChangeListener mRockerChangeListener = null;

    public void setRockerChangeListener(RockerChangeListener l) {
        mRockerChangeListener = l;
    }

    public enum Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT,
        RESET,
    }

    RockerDirectionChangeListener mRockerDirectionChangeListener = null;

    public void setRockerDirectionChangeListener(RockerDirectionChangeListener l) {
        mRockerDirectionChangeListener = l;
    }

    // 摇杆移动时的回调接口
    public interface RockerChangeListener {
        public void report(float x, float y);
    }

    public interface RockerDirectionChangeListener {
        public void report(Direction direction);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBmpRockerBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.area_bg);
        mBmpRockerBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocker_bg);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only once, on the first draw, when the view has its size. Until it runs,
                // mCenterPoint is null and both radii are zero.
                getViewTreeObserver().removeOnPreDrawListener(this);
                Log.e("RockerView", getWidth() + "/" + getHeight());
                mCenterPoint = new PointF(getWidth() >> 1, getHeight() >> 1);
                mRockerBg_X = mCenterPoint.x;
                mRockerBg_Y = mCenterPoint.y;
                mRockerBtn_X = mCenterPoint.x;
                mRockerBtn_Y = mCenterPoint.y;
                // Splits the width between the two radii in proportion to the bitmap widths. For
                // example, a 200 px background and a 100 px knob give a scale of about 0.667, so a
                // 300 px wide view gets a background radius of 100 and a knob radius of 50.
                float scale = (float) mBmpRockerBg.getWidth() / (mBmpRockerBg.getWidth() + mBmpRockerBtn.getWidth());
                mRockerBg_R = getWidth() * scale / 2.0f;
                mRockerBtn_R = getWidth() * (1.0f - scale) / 2.0f;
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bitmap is stretched into a square of side 2R centred on its current point.
        canvas.drawBitmap(mBmpRockerBg, null,
                new Rect((int) (mRockerBg_X - mRockerBg_R), (int) (mRockerBg_Y - mRockerBg_R),
                        (int) (mRockerBg_X + mRockerBg_R), (int) (mRockerBg_Y + mRockerBg_R)),
                null);
        canvas.drawBitmap(mBmpRockerBtn, null,
                new Rect((int) (mRockerBtn_X - mRockerBtn_R), (int) (mRockerBtn_Y - mRockerBtn_R),
                        (int) (mRockerBtn_X + mRockerBtn_R), (int) (mRockerBtn_Y + mRockerBtn_R)),
                null);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            if (scheduledFuture != null) {
                // Stops the redraw task when the window is hidden, so it does not keep redrawing
                // while nothing is on screen.
                scheduledFuture.cancel(true);
                scheduledFuture = null;
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Starts redrawing right away and then every 50 ms until release, cancel or hide stops
            // it.
            scheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> postInvalidate(),
                    0, 50, TimeUnit.MILLISECONDS);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // 如果小球中心点小于摇杆背景的半径，那么就随着用户触屏点移动即可
            if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2)
                    + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) < mRockerBg_R) {
                mRockerBtn_X = (int) event.getX();
                mRockerBtn_Y = (int) event.getY();
                // 如果小球中心点大于摇杆背景的半径，那么只能在摇杆背景边缘移动
            } else {
                // 计算用户触屏的位置和摇杆中心形成的直线弧度，由弧度算出小球在边缘上的坐标
                double rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());
                getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R, rad);
            }
            // Only the first event of a press records its start time, so later moves do not push
            // the long-press delay back.
            if (!isPressed) {
                currentTimeMillis = System.currentTimeMillis();
            }
            isPressed = true;
            if (System.currentTimeMillis() - currentTimeMillis > 300) {
                // Direction comes from the knob offset from the centre, and y grows downward on
                // screen. Reports arrive only with touch events, so a finger held still past 300
                // ms triggers nothing until the next move.
                Direction direction = getDirection(mRockerBtn_X - mCenterPoint.x, mRockerBtn_Y - mCenterPoint.y);
                if (!isLongPressed || currentDirection != direction) {
                    currentDirection = direction;
                    if (mRockerChangeListener != null) {
                        mRockerChangeListener.report(mRockerBtn_X - mCenterPoint.x, mRockerBtn_Y - mCenterPoint.y);
                    }
                    if (mRockerDirectionChangeListener != null) {
                        mRockerDirectionChangeListener.report(currentDirection);
                    }
                    isLongPressed = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isPressed = false;
            mRockerBtn_X = mCenterPoint.x;
            mRockerBtn_Y = mCenterPoint.y;
            // RESET and a zero offset are sent only if this press had already reported something.
            // Short taps release without notifying the listeners.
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

    /**
     * 获取用O点为坐标原点，A(ax,ay)为终点的直线弧度
     *
     * @param oX X坐标原点位置
     * @param oY Y坐标原点位置
     * @param aX A点在x轴的位置
     * @param aY A点在y轴的位置
     * @return 弧度
     */
    public double getRad(float oX, float oY, float aX, float aY) {
        // Flips y so the angle is measured with y pointing up.
        float tempX = aX - oX;
        float tempY = oY - aY;
        // acos gives an angle from 0 to π. Negating it for points above the origin gives an angle
        // in screen orientation that getXY can use directly. For a touch straight above the
        // centre, tempX is 0, so acos gives π/2, which becomes -π/2. getXY then gives (x, y - r),
        // the top of the circle.
        float rad = (float) Math.acos(tempX / (float) Math.sqrt(Math.pow(tempX, 2) + Math.pow(tempY, 2)));
        return aY < oY ? -rad : rad;
    }


    /**
     * Moves the knob to the point at distance r and angle rad from (x, y). With r set to the
     * background radius, this clamps the knob to the edge.
     */
    public void getXY(float x, float y, float r, double rad) {
        mRockerBtn_X = (float) (r * Math.cos(rad)) + x;
        mRockerBtn_Y = (float) (r * Math.sin(rad)) + y;
    }

    /**
     * Splits the plane into four wedges along the diagonals. For example, (0, -10) is UP, (0, 10)
     * is DOWN, (-10, 0) is LEFT and (10, 0) is RIGHT. Offsets on some diagonals, and a zero
     * offset, fall through to RIGHT.
     */
    private Direction getDirection(float bx, float by) {
        if (bx >= by && bx < -by) {
            return Direction.UP;
        }
        if (bx <= by && bx > -by) {
            return Direction.DOWN;
        }
        if (bx <= by && bx < -by) {
            return Direction.LEFT;
        }
        return Direction.RIGHT;
    }
}
