/*
 * Reads colours, border, corner radius and icon settings from XML once. It rebuilds a
 * StateListDrawable background whenever the normal colour or the radius changes. Each state gets
 * its own GradientDrawable with the shared radius and border. The pressed and disabled colours are
 * fixed at construction and appear only if their attributes were given.
 */
package com.dallatra.nesthope.component.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallatra.nesthope.component.R;

/**
 * TextView with a rounded background drawn from its attributes or setters: a fill colour for the
 * normal, pressed and disabled states, a border and a corner radius; and an icon on one side.
 * Without background_normal or a border, the view keeps its own background.
 */
public class RTextView extends TextView {
    private int backgroundNormal;
    /**
     * Null when the attribute is absent, so updateBackground skips that state instead of painting
     * it transparent.
     */
    private final Integer backgroundPressed;
    private final Integer backgroundUnable;
    private final int borderWidth;
    private final int borderColor;
    private float cornerRadius;
    private final int iconDirection;
    private final int iconWidth;
    private final int iconHeight;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        // Defaults to 0, a fully transparent fill, which is what shows when only a border is set.
        backgroundNormal = a.getColor(R.styleable.RTextView_background_normal, 0);
        backgroundPressed = color(a, R.styleable.RTextView_background_pressed);
        backgroundUnable = color(a, R.styleable.RTextView_background_unable);
        borderWidth = a.getDimensionPixelSize(R.styleable.RTextView_border_width_normal, 0);
        borderColor = a.getColor(R.styleable.RTextView_border_color_normal, 0);
        cornerRadius = a.getDimension(R.styleable.RTextView_corner_radius, 0);
        // Index into the compound drawable slots in the order setCompoundDrawables takes them: 0
        // left, 1 top, 2 right, 3 bottom. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException in setIconNormal.
        iconDirection = a.getInt(R.styleable.RTextView_icon_direction, 0);
        iconWidth = a.getDimensionPixelSize(R.styleable.RTextView_icon_width, 0);
        iconHeight = a.getDimensionPixelSize(R.styleable.RTextView_icon_height, 0);
        Drawable icon = a.getDrawable(R.styleable.RTextView_icon_src_normal);
        // Decided before recycle, because a recycled TypedArray can no longer be queried.
        boolean ownBackground = a.hasValue(R.styleable.RTextView_background_normal) || borderWidth > 0;
        a.recycle();
        if (icon != null) {
            setIconNormal(icon);
        }
        if (ownBackground) {
            updateBackground();
        }
    }

    private static Integer color(TypedArray a, int index) {
        return a.hasValue(index) ? a.getColor(index, 0) : null;
    }

    public void setBackgroundColorNormal(int color) {
        // The setters rebuild the background even when the XML gave no background or border,
        // replacing the view's own background.
        backgroundNormal = color;
        updateBackground();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        updateBackground();
    }

    /**
     * The icon on the icon_direction side (left unless set), at icon_width x icon_height when
     * given; null removes it.
     */
    public void setIconNormal(Drawable icon) {
        if (icon != null) {
            // setCompoundDrawables draws with the bounds already set, so they are fixed here. A
            // zero size falls back to the intrinsic one: icon_width 48 px with no height on a
            // 24x24 icon gives 48x24 bounds.
            icon.setBounds(0, 0, iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight());
        }
        Drawable[] icons = new Drawable[4];
        icons[iconDirection] = icon;
        setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
    }

    private void updateBackground() {
        // States are matched in the order added, so pressed wins over disabled. The empty state
        // set, added last, catches everything else; added first, it would hide the other states.
        StateListDrawable background = new StateListDrawable();
        if (backgroundPressed != null) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressed));
        }
        if (backgroundUnable != null) {
            background.addState(new int[]{-android.R.attr.state_enabled}, shape(backgroundUnable));
        }
        background.addState(new int[0], shape(backgroundNormal));
        setBackground(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        // With the default width 0 or colour 0, no border shows.
        shape.setStroke(borderWidth, borderColor);
        return shape;
    }
}
