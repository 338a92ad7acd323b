/*
 * Gives the time picker and the options picker one shared look: title bar and cancel colours, and
 * text sizes from dimension resources. Both are attached to the activity's content view. The
 * builders are returned unbuilt, so callers can add their own settings before building.
 */
package com.dallatra.nesthope.meeting.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dallatra.nesthope.meeting.R;

public class PickerUtils {
    /**
     * setDecorView uses the activity's content view, so the picker is laid out inside that
     * activity's window. The Activity is needed for getWindow.
     */
    public static TimePickerBuilder getDefaultTimePickerBuilder(Activity context, OnTimeSelectListener timeSelectListener) {
        return new TimePickerBuilder(context, timeSelectListener)
                .setTitleBgColor(context.getColor(R.color.pickerview_bg_topbar))
                .setCancelColor(context.getColor(R.color.text2))
                .setTitleSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_10))
                .setSubCalSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_6))
                .setContentTextSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_8))
                .setDecorView((ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Matches the time picker's settings line for line; keep the two in step so both pickers look
     * alike.
     */
    public static OptionsPickerBuilder getDefaultOptionsPickerBuilder(Activity context, OnOptionsSelectListener onOptionsSelectListener) {
        return new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setTitleBgColor(context.getColor(R.color.pickerview_bg_topbar))
                .setCancelColor(context.getColor(R.color.text2))
                .setTitleSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_10))
                .setSubCalSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_6))
                .setContentTextSize(context.getResources().getDimensionPixelSize(R.dimen.qb_px_8))
                .setDecorView((ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
