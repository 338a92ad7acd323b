/*
 * Shows an AR info box whose resource is loaded as a GIF into an image view, with a close button.
 * Closing posts a sync-close event for this info id at its layout level with ignoredSync false, so
 * the fragment also publishes the close.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.GlideHelper;

public class GifARInfoBoxView extends ARInfoBoxView {

    private ImageView ivClose;
    private ImageView ivLink;

    public GifARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // The layout must be inflated before the views are looked up and before downloadResource,
        // because setResourceUrl loads into ivLink.
        inflate(getContext(), R.layout.layout_ar_image, this);

        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        ivClose.setOnClickListener(v -> closeEvent());

        downloadResource();
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(
                Event.getSyncCloseARSubViewEvent(
                        channelNum, getARInfoId(), getLayoutLevel(), false
                )
        );
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadGifUrl(getContext(), url, ivLink);
    }

}
