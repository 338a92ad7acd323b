/*
 * Draws a horizontal gradient through the eight COLORS and maps each touch's x position to the
 * colour blended at that point. The colour goes to the listener as the finger moves and again when
 * it lifts.
 */
package com.dallatra.nesthope.component.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import lombok.Setter;

/**
 * A bar running from white through the hues to black (48dp high unless its layout sets a height);
 * touching it picks the colour under the finger.
 */
public class ColorPickerView extends View {
    /**
     * These are evenly spaced gradient stops that colorAt also uses, so eight entries make seven
     * equal segments.
     */
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};
    private final Paint paint = new Paint();
    @Setter
    private OnColorChangeListener onColorChangeListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec. Height asks for 48dp in pixels (144px at density 3),
        // which resolveSize lowers to an AT_MOST limit or replaces with an EXACTLY size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(Math.round(48 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shader is rebuilt on each size change so its stops span the current width; null
        // positions spread the colours evenly.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onColorChangeListener != null) {
            int color = colorAt(event.getX());
            // Only lifting the finger goes to colorChange; down, move and cancel events all go to
            // colorChanged.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onColorChangeListener.colorChange(color);
            } else {
                onColorChangeListener.colorChanged(color);
            }
        }
        // Returning true keeps the gesture's later events coming, even when no listener is set.
        return true;
    }

    private int colorAt(float x) {
        // Clamps x to the bar and scales it to 0..7, so x=150 on a 300px bar gives 3.5.
        float position = Math.max(0, Math.min(1, x / getWidth())) * (COLORS.length - 1);
        // At the right edge position is 7, and the cap makes i 6 so that i + 1 stays inside the
        // array.
        int i = Math.min((int) position, COLORS.length - 2);
        // Blends the two neighbouring stops by the fraction, so 3.5 mixes GREEN and CYAN half and
        // half.
        return ColorUtils.blendARGB(COLORS[i], COLORS[i + 1], position - i);
    }
}
