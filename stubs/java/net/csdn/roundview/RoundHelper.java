// Stand-in for the roundview library: what its views share. A view clips itself and its children to a rounded
// rectangle of its radius and draws a stroke along it. Radius, stroke width and colour come from the optional
// layout attributes app:rRadius, app:rStrokeWidth, app:rStrokeColor (looked up by name) or from code.
package net.csdn.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.function.Consumer;

final class RoundHelper {
    private final View view;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float strokeWidth;

    RoundHelper(View view, AttributeSet attrs) {
        this.view = view;
        // ViewGroups skip draw() unless told they draw.
        view.setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        TypedArray a = attributes(attrs, "rRadius");
        radius = a.getDimension(0, 0);
        a.recycle();
        a = attributes(attrs, "rStrokeWidth");
        strokeWidth = a.getDimension(0, 0);
        a.recycle();
        a = attributes(attrs, "rStrokeColor");
        paint.setColor(a.getColor(0, 0));
        a.recycle();
    }

    private TypedArray attributes(AttributeSet attrs, String name) {
        Context context = view.getContext();
        return context.obtainStyledAttributes(attrs, new int[]{context.getResources().getIdentifier(name, "attr", context.getPackageName())});
    }

    void setRadius(float radius) {
        this.radius = radius;
        view.invalidate();
    }

    void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        view.invalidate();
    }

    void setStrokeColor(int color) {
        paint.setColor(color);
        view.invalidate();
    }

    void draw(Canvas canvas, Consumer<Canvas> drawView) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(path);
        drawView.accept(canvas);
        canvas.restoreToCount(count);
        if (strokeWidth > 0) {
            paint.setStrokeWidth(strokeWidth);
            rect.inset(strokeWidth / 2, strokeWidth / 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
