/*
 * Draws the badge through a Drawable added to the target's overlay, so it paints on the target's
 * canvas while this view's visibility acts only as the on/off switch. setTargetView moves that
 * Drawable between targets. Each setter stores its value and invalidates the target so the overlay
 * redraws. drawBadge sizes the circle from the text and places it against the target's top-right
 * corner.
 */
package com.dallatra.nesthope.component.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Red badge over the top-right corner of a target view, offset inwards, while this view is
 * visible: the text on a circle, or with empty text a dot of the zero radius when that is enabled.
 * It is drawn in the target's overlay, so the target's parent is left as it is.
 */
public class TLRedPointView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setAlpha and setColorFilter are ignored; the colours come only from bgColor and white text.
     */
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(@NonNull Canvas canvas) {
            // Only this view's visibility flag is read here. setVisibility invalidates the target
            // so that a change shows at once.
            if (getVisibility() == VISIBLE) {
                drawBadge(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private View target;
    private int offsetX;
    private int offsetY;
    private int zeroRadius;
    private int bgColor = Color.RED;
    private boolean showZeroNumPoint;
    private String text = "";

    public TLRedPointView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTargetView(View target, int offsetX, int offsetY) {
        // Removing it from the previous target first keeps the single badge Drawable from being
        // drawn in two overlays.
        if (this.target != null) {
            this.target.getOverlay().remove(badge);
        }
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        target.getOverlay().add(badge);
        target.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (target != null) {
            target.invalidate();
        }
    }

    /**
     * Matters only when the text is empty: true draws a dot of zeroRadius, false draws nothing. It
     * does not invalidate, so it takes effect at the next redraw.
     */
    public void isShowZeroNumPoint(boolean show) {
        showZeroNumPoint = show;
    }

    public void setZeroRadius(int radius) {
        zeroRadius = radius;
        if (target != null) {
            target.invalidate();
        }
    }

    public void setmBGColor(int color) {
        bgColor = color;
        if (target != null) {
            target.invalidate();
        }
    }

    public void setmText(String text) {
        this.text = text;
        if (target != null) {
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas) {
        if (text.isEmpty() && !showZeroNumPoint) {
            return;
        }
        // Half of the text width plus one text size. At 30 px text size, a "5" measuring 17 px
        // gives (17 + 30) / 2 = 23.5, raised to zeroRadius if that is larger.
        float radius = text.isEmpty() ? zeroRadius : Math.max(zeroRadius, (paint.measureText(text) + paint.getTextSize()) / 2);
        // The centre sits one radius in from the offsets, so the circle's edge touches offsetX
        // from the right and offsetY from the top.
        float cx = target.getWidth() - offsetX - radius;
        float cy = offsetY + radius;
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // The paint is centre-aligned, so x is the circle centre. Adding a third of the text size
        // lowers the baseline to roughly centre the glyphs vertically.
        canvas.drawText(text, cx, cy + paint.getTextSize() / 3, paint);
    }
}
