/*
 * Shows one image AR box with a close button. init() inflates the layout, wires the close button
 * to closeEvent and starts the resource download; setResourceUrl then loads the URL into the
 * image. closeEvent posts a sync close event for this box's id and layout level.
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

/**
 * 图片资源显示
 */
public class ImageARInfoBoxView extends ARInfoBoxView {

    private ImageView ivLink;
    private ImageView ivClose;

    public ImageARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);

        init();
    }

    @Override
    protected void init() {
        super.init();

        inflate(getContext(), R.layout.layout_ar_image, this);
        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        // The close button goes through the overridable closeEvent, so ImageARSubView can add its
        // eventIndex to the close event.
        ivClose.setOnClickListener(v -> {
            closeEvent();
        });

        downloadResource();
    }

    /**
     * 关闭事件
     */
    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        GlideHelper.loadUrl(getContext(), resourceUrl, ivLink);
    }
}
