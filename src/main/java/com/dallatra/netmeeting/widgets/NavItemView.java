/*
 * Builds a vertical navigation item, an icon above a text label, from custom XML attributes. Each
 * constructor chains to the four-argument one. That constructor reads the attributes into fields
 * first and only then creates the children, because init reads those fields. setEnabled is passed
 * down to both children so that state-dependent icons and colours follow the item.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.R;

public class NavItemView extends LinearLayout {
    private Drawable drawable;
    private String text;
    private int textColor;
    private boolean enabled;
    private ColorStateList colors;

    public NavItemView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding and text size both use the qb_px_12 dimension in pixels, and the icon is a
        // square sized by qb_px_32.
        int dp12 = getResources().getDimensionPixelSize(R.dimen.qb_px_12);
        setPadding(0, dp12, 0, dp12);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.qb_px_32);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        addView(imageView, layoutParams);

        TextView textView = new TextView(context);
        textView.setText(text);
        // A colour state list, when given, lets the label change colour with the enabled state.
        // Otherwise the single colour is used, which is white by default.
        if (colors != null) {
            textView.setTextColor(colors);
        } else {
            textView.setTextColor(textColor);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dp4 = getResources().getDimensionPixelSize(R.dimen.qb_px_4);
        layoutParams1.topMargin = dp4;
        addView(textView, layoutParams1);

        // This runs after both children are added so that the overridden setEnabled also disables
        // them.
        if (!enabled) {
            setEnabled(false);
        }
    }

    private void initCustomAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NavItemView);
        drawable = typedArray.getDrawable(R.styleable.NavItemView_image);
        text = typedArray.getString(R.styleable.NavItemView_text);
        textColor = typedArray.getColor(R.styleable.NavItemView_textColor, 0xffffffff);
        // textColor and colors read the same attribute. colors is null when the attribute is not
        // set, which sends init to the plain colour.
        colors = typedArray.getColorStateList(R.styleable.NavItemView_textColor);
        enabled = typedArray.getBoolean(R.styleable.NavItemView_enabled, true);
        // recycle hands the TypedArray back for reuse, so every value must be read before this
        // line.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each child gets the same flag so that its drawable and text colours pick the enabled or
        // disabled state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public NavItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NavItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCustomAttrs(context, attrs);
        init(context);
    }


}
