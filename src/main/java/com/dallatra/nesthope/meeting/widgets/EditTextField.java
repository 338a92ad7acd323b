/*
 * Wires the clear button and an optional icon into the compound drawables. The constructor
 * resolves both from the attributes and then calls updateClearButton once. Each text or focus
 * change calls it again to recompute whether the button shows. The right slot (index 2) is shared:
 * it holds the clear button while shown, and hiding the button empties that slot. onTouchEvent
 * treats touches over that slot as the button only while the slot holds it.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;

/**
 * Edit text with an optional icon (icon_src_normal, placed by icon_direction 0 left, 1 top,
 * 2 right, 3 bottom, sized by icon_width/icon_height, tinted by icon_tint) and a clear button at
 * the right end (clearButtonDrawable, clear_button by default). clearButtonMode, as for an iOS text
 * field: 0 never, 1 while editing (the default), 2 unless editing, 3 always; the button only shows
 * while there is text, and tapping it empties the field.
 */
public class EditTextField extends AppCompatEditText {
    private static final int WHILE_EDITING = 1;
    private static final int UNLESS_EDITING = 2;
    private static final int ALWAYS = 3;

    private final Drawable clearButton;
    private final int clearButtonMode;

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextField);
        Drawable clear = a.getDrawable(R.styleable.EditTextField_clearButtonDrawable);
        clearButton = clear != null ? clear : ContextCompat.getDrawable(context, R.mipmap.clear_button);
        // setCompoundDrawables draws a drawable at its own bounds, and onTouchEvent measures the
        // hit zone from them, so the button needs bounds before first use.
        clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
        clearButtonMode = a.getInt(R.styleable.EditTextField_clearButtonMode, WHILE_EDITING);
        Drawable icon = a.getDrawable(R.styleable.EditTextField_icon_src_normal);
        if (icon != null) {
            ColorStateList tint = a.getColorStateList(R.styleable.EditTextField_icon_tint);
            if (tint != null) {
                icon = BitmapUtils.tintDrawable(icon, tint);
            }
            // A missing icon_width or icon_height falls back to the icon's intrinsic size.
            icon.setBounds(0, 0, a.getDimensionPixelSize(R.styleable.EditTextField_icon_width, icon.getIntrinsicWidth()),
                    a.getDimensionPixelSize(R.styleable.EditTextField_icon_height, icon.getIntrinsicHeight()));
            Drawable[] drawables = getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom in that order, so
            // icon_direction picks the slot directly.
            drawables[a.getInt(R.styleable.EditTextField_icon_direction, 0)] = icon;
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        a.recycle();
        updateClearButton();
    }

    private void updateClearButton() {
        // Empty text always hides the button; otherwise mode 1 needs focus, mode 2 needs no focus,
        // and mode 3 needs neither. For example, mode 2 with text and focus gives false.
        boolean show = !TextUtils.isEmpty(getText())
                && (clearButtonMode == ALWAYS
                || clearButtonMode == WHILE_EDITING && hasFocus()
                || clearButtonMode == UNLESS_EDITING && !hasFocus());
        Drawable[] drawables = getCompoundDrawables();
        // When hiding, the slot is cleared only if it holds the clear button, so another drawable
        // there is kept.
        Drawable right = show ? clearButton : drawables[2] == clearButton ? null : drawables[2];
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs during the super constructor too, before clearButton is set.
        if (clearButton != null) {
            updateClearButton();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus decides the result for modes 1 and 2, so visibility is recomputed on every focus
        // change.
        updateClearButton();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event in the button's strip is consumed, so down and move never reach the text
        // view. Only the release empties the field, and that emptying then hides the button
        // through onTextChanged.
        if (getCompoundDrawables()[2] == clearButton
                && event.getX() >= getWidth() - getPaddingRight() - clearButton.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
