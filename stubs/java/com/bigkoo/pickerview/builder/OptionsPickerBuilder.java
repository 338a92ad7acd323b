// Stand-in for Android-PickerView: the options picker's builder. The code only configures it and never builds
// one, so there is no options view.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder extends BasePickerBuilder<OptionsPickerBuilder> {
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
    }
}
