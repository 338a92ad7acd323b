/*
 * Shows short or long messages through one Toast. Its RTextView is built on first use with the
 * application context and reused after that. Each call swaps in the new text and duration and
 * shows the same Toast again, rather than creating another.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;

public class ToastUtil {
    private static Toast toast;
    private static RTextView toastTextView;
    private static int textview_id;

    public static void showToast(Context context, String s) {
        ToastUtil.showToast(s, Toast.LENGTH_SHORT);
    }

    /**
     * The int overloads resolve the string resource through the given context before showing it.
     */
    public static void showToast(Context context, int s) {
        ToastUtil.showToast(context.getString(s), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String s) {
        ToastUtil.showToast(s, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int s) {
        ToastUtil.showToast(context.getString(s), Toast.LENGTH_LONG);
    }

    /**
     * Must run on a looper thread; OkHttpClientUtil posts to the main looper before calling here.
     */
    public static void showToast(String text, int duration) {
        // Using the application context keeps activities out of the static fields. The view sits
        // bottom-centre, raised by the qb_px_100 dimension, with rounded corners and padding taken
        // from resources.
        if (toast == null) {
            Context applicationContext = App.getInstance().getApplicationContext();
            toast = new Toast(applicationContext);
            Resources res = applicationContext.getResources();
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, res.getDimensionPixelSize(R.dimen.qb_px_100));
            toastTextView = new RTextView(applicationContext);
            toastTextView.setBackgroundColorNormal(applicationContext.getColor(R.color.bg2));
            toastTextView.setTextColor(applicationContext.getColor(R.color.text6));
            toastTextView.setGravity(Gravity.CENTER);
            toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.qb_px_12));
            int vertical = res.getDimensionPixelSize(R.dimen.qb_px_10);
            int horizontal = res.getDimensionPixelSize(R.dimen.qb_px_15);
            toastTextView.setCornerRadius(res.getDimensionPixelSize(R.dimen.qb_px_6));
            toastTextView.setPadding(horizontal, vertical, horizontal, vertical);
            toast.setView(toastTextView);
        }
        toast.setDuration(duration);
        toastTextView.setText(text);
        toast.show();
    }
}
