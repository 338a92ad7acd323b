package com.dallatra.nesthope.component.widgets;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece; the result is ssb.
 */
public class MyTextSpan {
    public final SpannableStringBuilder ssb = new SpannableStringBuilder();

    public MyTextSpan append(CharSequence text) {
        ssb.append(text);
        return this;
    }

    public MyTextSpan append(CharSequence text, Object span) {
        ssb.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
