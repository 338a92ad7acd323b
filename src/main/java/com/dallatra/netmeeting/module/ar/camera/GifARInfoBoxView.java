/*
 * Shows a GIF material inside the camera AR overlay: it inflates an image layout, wires a close
 * button, and loads the resource URL as a GIF into the image view through GlideHelper. Closing
 * posts a sync close event that the hosting fragment handles.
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
public class GifARInfoBoxView extends ARInfoBoxView {

    private ImageView ivClose;
    private ImageView ivLink;

    public GifARInfoBoxView(Context context, IARInfoAttr attr, String channelNum) {
        super(context, attr, channelNum);

        init();
    }

    private void onCloseClick(View view) {
        closeEvent();
    }

    /**
     * Posts a close for this view's layout level; the fragment removes the box from its cache only
     * at level 1.
     */
    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    /**
     * The layout is inflated before the findViewById calls, and downloadResource is called last,
     * once ivLink exists to receive the URL.
     */
    @Override
    protected void init() {
        super.init();
        inflate(getContext(), R.layout.layout_ar_image, this);
        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);
        ivClose.setOnClickListener(this::onCloseClick);

        downloadResource();
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadGifUrl(getContext(), url, ivLink);
    }
}
