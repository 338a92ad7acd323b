// Stand-in for Android-PickerView: a time picker laid over the decor view, with a bar (cancel, confirm) and one
// wheel for each shown field. It starts at the current time kept in the range; confirming hands the chosen time,
// kept in the range, to the listener.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final FrameLayout root;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar time = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        clamp();
        root = new FrameLayout(builder.context);
        root.setBackgroundColor(0x60000000);
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(android.R.string.cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(android.R.string.ok);
        submit.setOnClickListener(this::submit);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                NumberPicker wheel = new NumberPicker(builder.context);
                // Months are shown from 1.
                int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                // Apart from the year, every wheel spans its field's widest range, so days always
                // run from 1 to 31 and months from 1 to 12. The library's own wheels instead
                // narrow the day range to the chosen month. Here, submit cuts an overlong day back
                // to the month's last day.
                wheel.setMinValue(FIELDS[i] == Calendar.YEAR ? builder.startDate.get(Calendar.YEAR) : time.getMinimum(FIELDS[i]) + offset);
                wheel.setMaxValue(FIELDS[i] == Calendar.YEAR ? builder.endDate.get(Calendar.YEAR) : time.getMaximum(FIELDS[i]) + offset);
                wheel.setValue(time.get(FIELDS[i]) + offset);
                wheel.setTextSize(builder.contentTextSize);
                wheels[i] = wheel;
                row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
        panel.addView(row);
    }

    private TextView button(int text) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.subCalSize);
        button.setPadding(40, 30, 40, 30);
        return button;
    }

    private void clamp() {
        if (time.before(builder.startDate)) {
            time.setTimeInMillis(builder.startDate.getTimeInMillis());
        } else if (time.after(builder.endDate)) {
            time.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    private void submit(View v) {
        int day = time.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    day = value;
                } else {
                    time.set(FIELDS[i], value);
                }
            }
        }
        // A day past the month's end becomes its last day.
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp();
        dismiss();
        builder.listener.onTimeSelect(time.getTime(), v);
    }

    public void show() {
        builder.decorView.addView(root);
    }

    private void dismiss() {
        builder.decorView.removeView(root);
    }
}
