/*
 * Shows a centered modal dialog with the background dimmed to half, holding a loading view whose
 * animation runs only while the dialog is visible. The dialog registers itself as its own show and
 * dismiss listener, starting the animation in onShow and stopping it in onDismiss. setLoadingText
 * changes the text of the loading view at any point after construction.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private LoadingView loadingView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        loadingView = view.findViewById(R.id.loading_view);
        setContentView(view);
        // Setting another show or dismiss listener later would replace these, leaving the
        // animation unstarted or running after dismissal.
        setOnShowListener(this);
        setOnDismissListener(this);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0.5F;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        loadingView.stopAnim();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        loadingView.startAnim();
    }

    public void setLoadingText(String loadingText) {
        loadingView.setLoadingText(loadingText);
    }
}
