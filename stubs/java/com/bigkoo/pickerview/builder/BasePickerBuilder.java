// Stand-in for Android-PickerView: the look and the place shared by its pickers' builders.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    public final Context context;
    public int titleBgColor;
    public int cancelColor;
    public int subCalSize;
    public int contentTextSize;
    public ViewGroup decorView;

    BasePickerBuilder(Context context) {
        this.context = context;
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return (B) this;
    }

    /** The pickers show no title text, so there is no title to size. */
    public B setTitleSize(int size) {
        return (B) this;
    }

    /** Text size (px) of the cancel and confirm buttons. */
    public B setSubCalSize(int size) {
        subCalSize = size;
        return (B) this;
    }

    /** Text size (px) of the wheels. */
    public B setContentTextSize(int size) {
        contentTextSize = size;
        return (B) this;
    }

    /** The view the picker is shown in. */
    public B setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return (B) this;
    }
}
