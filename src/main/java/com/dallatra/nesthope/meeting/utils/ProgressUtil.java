/*
 * Keeps one loading dialog that cannot be cancelled in a static field. Showing does nothing while
 * a dialog is already up, and dismissing hides it.
 */
package com.dallatra.nesthope.meeting.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {
    public static android.app.ProgressDialog mProgressDialog;

    /**
     * 设置加载过程中的提示
     */
    public static void showLoadingDialog(Context c) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        // Built on c, which has to be a live Activity context for the dialog window to show.
        mProgressDialog = new android.app.ProgressDialog(c);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("数据请求中");
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                // Any exception thrown while dismissing is swallowed.
                mProgressDialog.dismiss();
            } catch (Exception ignored) {

            }
        }
    }
}
