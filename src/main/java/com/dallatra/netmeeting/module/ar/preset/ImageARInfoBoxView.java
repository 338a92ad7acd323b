/*
 * Shows a single image box with a close button. init inflates the layout, wires the button and
 * starts the resource download, and setResourceUrl loads the resulting URL into the image view
 * through GlideHelper. Pressing close posts a close-sub-view event for this box's layout level; it
 * does not remove the view directly.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.GlideHelper;

/**
 * 图片
 */
@SuppressLint("ViewConstructor")
public class ImageARInfoBoxView extends ARInfoBoxView {

    private ImageView ivClose;
    private ImageView ivLink;

    public ImageARInfoBoxView(@NonNull Context context, @NonNull IARInfoAttr arInfoAttr, @NonNull String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    /**
     * Routes the button through closeEvent, so a subclass that overrides closeEvent changes what
     * the button sends.
     */
    private void onCloseClicked(View v) {
        closeEvent();
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Nullable
    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @CallSuper
    @Override
    protected void init() {
        super.init();

        View.inflate(getContext(), R.layout.layout_ar_image, this);

        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        ivClose.setOnClickListener(this::onCloseClicked);

        // Runs only after the views are found, since setResourceUrl writes into ivLink.
        downloadResource();
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }
}
