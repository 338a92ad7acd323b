/*
 * Builds a vertical navigation item with an icon above a label, taken from the view's NavItemView
 * XML attributes. Every constructor leads to the four-argument one. That constructor reads the
 * attributes into fields first and only then builds the child views from those fields, so this
 * order must be kept. The overridden setEnabled passes the enabled state on to the icon and label,
 * so state-based drawables and color lists follow the item.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.R;

public class NavItemView extends LinearLayout {
    private Drawable drawable;
    private String text;
    private int textColor;
    private ColorStateList colors;
    private boolean enabled;

    public NavItemView(Context context) {
        this(context, null);
    }

    public NavItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NavItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCustomAttrs(context, attrs);
        init(context);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        // When the view is created from code, attrs is null and every value below takes its
        // default: no drawable, no text, white text and enabled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavItemView);
        drawable = typedArray.getDrawable(R.styleable.NavItemView_image);
        text = typedArray.getString(R.styleable.NavItemView_text);
        textColor = typedArray.getColor(R.styleable.NavItemView_textColor, Color.WHITE);
        // This reads the same attribute as textColor. When it is non-null, init prefers it so that
        // state-dependent colors work, and textColor (white when the attribute is absent) is only
        // the fallback.
        colors = typedArray.getColorStateList(R.styleable.NavItemView_textColor);
        enabled = typedArray.getBoolean(R.styleable.NavItemView_enabled, true);
        typedArray.recycle();
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.qb_px_12);
        setPadding(0, padding, 0, padding);

        ImageView iv = new ImageView(context);
        iv.setImageDrawable(drawable);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = getResources().getDimensionPixelSize(R.dimen.qb_px_32);
        addView(iv, new ViewGroup.LayoutParams(size, size));

        TextView tv = new TextView(context);
        tv.setText(text);
        if (colors != null) {
            tv.setTextColor(colors);
        } else {
            tv.setTextColor(textColor);
        }
        // The label's text size reuses the vertical padding value in raw pixels, so both follow
        // the same dimension.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.qb_px_4);
        addView(tv, params);

        // This runs after both children are added, so the overridden setEnabled reaches them. When
        // the item is enabled, nothing is called, because a view starts out enabled.
        if (!enabled) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are updated, which are the icon and label that init adds.
        for(int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
