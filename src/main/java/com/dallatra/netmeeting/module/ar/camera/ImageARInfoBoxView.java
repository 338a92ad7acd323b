/*
 * Shows a remote image in an AR info box. Init inflates the layout, wires the close button and
 * starts the download, and Glide then loads the resulting URL into the image view. Pressing close
 * posts a synchronised close event for this box and its level.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.GlideHelper;

@SuppressLint("ViewConstructor")
public class ImageARInfoBoxView extends ARInfoBoxView {
    private ImageView ivLink;
    private ImageView ivClose;

    public ImageARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    protected void init() {
        super.init();
        View.inflate(getContext(), R.layout.layout_ar_image, this);

        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        // The button does not remove the view itself; it only posts the close event.
        ivClose.setOnClickListener(v -> onCloseClick(v));

        // Started only after ivLink is found, because setResourceUrl writes into it.
        downloadResource();
    }


    private void onCloseClick(View v) {
        closeEvent();
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }

}
