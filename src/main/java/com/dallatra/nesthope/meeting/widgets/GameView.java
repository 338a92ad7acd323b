package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view on which, when drawing is enabled, a finger drag outlines a dashed rectangle over the
 * image; lifting the finger erases it. onTouchEvent updates rect and invalidates only the area
 * that changed. onDraw paints rect and then rebuilds the paint, because clear() resets it to
 * transparent.
 */
public class GameView extends AppCompatImageView {
    private final Paint mPaint = new Paint();
    private boolean isDraw;
    private final int StrokeWidth = 5;
    private final Rect rect = new Rect(0, 0, 0, 0);
    /**
     * Dash pattern of 4 px drawn and 4 px skipped, starting at phase 0.
     */
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{4, 4}, 0);

    public GameView(Context context) {
        super(context);
        init();
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置事件
     */
    public void setDrawable(boolean enable) {
        isDraw = enable;
    }

    /**
     * setColor also sets alpha, so the final setColor(RED) overrides setAlpha(100). The paint ends
     * up as an opaque red, 5 px dashed stroke.
     */
    private void init() {
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(Color.GREEN);
        mPaint.setPathEffect(dashPathEffect);
        mPaint.setAlpha(100);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, mPaint);
        // Restores the paint after drawing, so the next box is visible again after clear() reset
        // it to transparent.
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDraw) {
            // Touches are consumed even while drawing is off, so the view beneath never receives
            // them.
            return true;
        }
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Invalidates the old box plus a 5 px stroke margin to erase it, then collapses
                // rect to the touch point.
                rect.right += 5;
                rect.bottom += 5;
                invalidate(rect);

                rect.left = eventX;
                rect.top = eventY;
                rect.right = rect.left;
                rect.bottom = rect.top;
                // 继续执行 ACTION_MOVE 的处理
            case MotionEvent.ACTION_MOVE:
                // The dirty area is the previous box widened by the stroke, extended to the new
                // corner. For example, rect (10,10,50,50) moved to (70,40) gives (10,10,70,55).
                Rect dirtyRect = new Rect(rect.left, rect.top, rect.right + 5, rect.bottom + 5);
                rect.right = eventX;
                rect.bottom = eventY;
                dirtyRect.union(eventX, eventY);
                // 只更新此方框内的view内容（擦除更新为背景色，所以，虚线方框也有残缺）
                invalidate(dirtyRect);
                break;
            case MotionEvent.ACTION_UP:
                clear();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Resets the paint and empties the rectangle, so the next onDraw paints nothing visible before
     * init restores the paint.
     */
    public void clear() {
        mPaint.reset();// 重置
        mPaint.setColor(Color.TRANSPARENT);// 设置透明背景
        rect.setEmpty();
        invalidate();
    }
}
