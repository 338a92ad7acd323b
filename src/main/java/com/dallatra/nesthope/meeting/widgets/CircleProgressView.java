/*
 * Draws a background ring and a progress arc in the same square. The constructor reads the
 * attributes once into two paints. onSizeChanged fits the square to the view and, when both
 * gradient colors were given, installs the gradient shader. onDraw paints the full background ring
 * first and then the arc over it. setProgress stores the new value and asks for a redraw.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.dallatra.nesthope.meeting.R;

/**
 * Ring showing a download's progress (0-100) clockwise from the top over a background ring, set
 * up from the CircularProgressView attributes. With progStartColor and progFirstColor both given
 * the arc runs as a gradient between them, otherwise in progColor.
 */
public class CircleProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int startColor;
    private final int firstColor;
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(a.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        backPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_backWidth, 4));
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(a.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        progPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_progWidth, 4));
        startColor = a.getColor(R.styleable.CircularProgressView_progStartColor, Color.TRANSPARENT);
        firstColor = a.getColor(R.styleable.CircularProgressView_progFirstColor, Color.TRANSPARENT);
        progress = a.getInt(R.styleable.CircularProgressView_progress, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A stroke is centred on its path, so the rect is inset by half the wider stroke to keep
        // it unclipped; for example w=200, h=100 and strokes 4 and 10 give inset 5, size 90 and
        // rect (55, 5, 145, 95).
        float inset = Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth()) / 2;
        float size = Math.min(w, h) - inset * 2;
        rect.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        // Transparent is the fallback for a missing attribute, so a color set explicitly to
        // transparent also counts as absent and leaves the plain progColor in use.
        if (startColor != Color.TRANSPARENT && firstColor != Color.TRANSPARENT) {
            progPaint.setShader(new SweepGradient(w / 2f, h / 2f, startColor, firstColor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Starting at -90 degrees puts the arc's start at the top; the sweep is 360 * progress /
        // 100 in float, so progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
