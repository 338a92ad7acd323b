/*
 * A Dialog with a default theme whose show marks the window non-focusable around the system show
 * call. It then applies a system UI visibility value to the decor view and restores focusability.
 * Subclasses fall back to a plain show by returning false from support.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.R;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void show() {
        if (support()) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);//set non-focusable while showing so the system bars stay hidden
            super.show();
            window.getDecorView().setSystemUiVisibility(20480);
            // The flag is cleared only after showing, so the dialog can take focus and soft input
            // once the bars have been set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);//set focusable to show soft input
        } else {
            super.show();
        }
    }

    public void detach() {

    }

    /**
     * The gate checked by show. Returning false skips every window change there.
     */
    protected boolean support() {
        return true;
    }
}
