/*
 * An info box that shows a GIF inside the layout_ar_image layout. The resource URL is loaded
 * through GlideHelper into ivLink. The ivClose button posts a sync close event for this box's id
 * and level with the final flag false, and getCloseView hands the button to the base class.
 */
package com.dallatra.netmeeting.module.ar.preset;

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

    public GifARInfoBoxView(Context context,
                            IARInfoAttr arInfo,
                            String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(),
                false));
    }

    // 点击关闭按钮
    private void onCloseClicked(View view) {
        closeEvent();
    }

    @Override
    protected void init() {
        // The base init runs first, and then this view adds its own layout.
        super.init();

        inflate(getContext(), R.layout.layout_ar_image, this);

        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        // ivClose must be found before the listener is set; both ids come from layout_ar_image.
        ivClose.setOnClickListener(this::onCloseClicked);

        // The download runs after the views are found, because setResourceUrl loads into ivLink.
        downloadResource();
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        GlideHelper.loadGifUrl(getContext(), resourceUrl, ivLink);
    }

}
