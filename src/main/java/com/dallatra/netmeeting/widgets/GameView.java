/*
 * Draws a dashed rectangle over an image while drawing is enabled: pressing fixes one corner,
 * moving drags the opposite corner to the finger, and lifting erases it. Each event invalidates
 * only the area the rectangle covered and now covers. Clearing resets the paint to draw nothing,
 * and onDraw rebuilds the paint through init after every draw.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class GameView extends AppCompatImageView {

    private final Paint mPaint = new Paint();
    private final int StrokeWidth = 5;
    private final Rect rect = new Rect(0, 0, 0, 0);
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{4, 4}, 0);
    private boolean drawable;

    public GameView(Context context) {
        super(context);
        init();
    }

    public GameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each later setColor replaces the alpha as well, so the paint ends up as an opaque red dashed
     * stroke of width StrokeWidth.
     */
    private void init() {
        mPaint.setColor(Color.RED);//画笔颜色
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔类型：空心
        mPaint.setStrokeWidth(StrokeWidth);//画笔粗细

        //设置虚线画笔
        mPaint.setColor(Color.GREEN);
        mPaint.setPathEffect(dashPathEffect);
        mPaint.setAlpha(100);

        mPaint.setColor(Color.RED);
    }

    public void clear() {
        // reset also drops the stroke style and the dash effect, so an empty rectangle in
        // transparent paint draws nothing until onDraw calls init again.
        mPaint.reset();
        mPaint.setColor(Color.TRANSPARENT);
        rect.setEmpty();
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, mPaint);
        //使用之前调用reset或者设置样式
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While drawing is disabled, events are still consumed and ignored.
        if (!drawable) {
            return true;
        }
        int left = (int) event.getX();
        int top = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //提升点亮区域，根据画笔
                rect.right += StrokeWidth;
                rect.bottom += StrokeWidth;

                // The old rectangle is grown by the stroke width so that its right and bottom
                // stroke edges are repainted as well, and is then collapsed to the pressed point
                // before falling through into the move update.
                invalidate(rect);

                rect.left = left;
                rect.top = top;
                rect.right = left;
                rect.bottom = top;
                // 按下后同样执行移动时的区域更新
            case MotionEvent.ACTION_MOVE:
                //抹去移除的虚线
                Rect rect1 = new Rect(rect.left, rect.top, rect.right + StrokeWidth, rect.bottom + StrokeWidth);
                //更新结束点
                rect.right = left;
                // For an old rectangle (100, 100, 120, 140) and a finger at (150, 110), rect1
                // starts as (100, 100, 125, 145), and the union makes it (100, 100, 150, 145).
                rect.bottom = top;
                //合并区域
                rect1.union(left, top);
                //通知视图更新此区域
                invalidate(rect1);
                break;
            case MotionEvent.ACTION_UP:
                clear();
                break;
            default:
                break;
        }
        return true;

    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

}
