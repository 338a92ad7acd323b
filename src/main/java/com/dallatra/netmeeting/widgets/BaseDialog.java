/*
 * Provides a dialog that uses the common dialog style. When support() returns true, it applies
 * window flags and system UI visibility around show().
 */
package com.dallatra.netmeeting.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.R;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
    }

    @Override
    public void show() {
        if (support()) {
            Window window = getWindow();
            // The flag is set before super.show(), the decor view's system UI visibility is
            // applied after it, and then the flag is cleared. Keep this order when changing it.
            window.setFlags(8, 8);
            super.show();
            window.getDecorView().setSystemUiVisibility(20480);
            window.clearFlags(8);
        } else {
            super.show();
        }
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Subclasses return false to get a plain show with no window adjustments.
     */
    protected boolean support() {
        return true;
    }

    /**
     * Empty hook for subclasses.
     */
    public void detach() {

    }
}
