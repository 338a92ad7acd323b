/*
 * An info box that shows a static image with a close icon. init inflates the image layout, sets
 * the close icon to post a sync close event for this ARInfo at its own layout level, and calls
 * downloadResource. setResourceUrl loads the URL into ivLink through GlideHelper. Subclasses can
 * override closeEvent, as the image sub view does, to add an event index.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.GlideHelper;

public class ImageARInfoBoxView extends ARInfoBoxView {

    private ImageView ivClose;
    private ImageView ivLink;

    public ImageARInfoBoxView(@NonNull Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    @Override
    protected void init() {
        super.init();
        inflate(getContext(), R.layout.layout_ar_image, this);
        ivClose = findViewById(R.id.iv_close);
        ivLink = findViewById(R.id.iv_link);

        // Clicking close only posts an event. The view is hidden later by the event handlers, not
        // directly.
        ivClose.setOnClickListener(v -> closeEvent());
        downloadResource();
    }

    @Override
    protected void closeEvent() {
        // The final false is ignoredSync, so the fragment also publishes the close over MQTT.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    protected void setResourceUrl(String url) {
        // Uses loadUrl for a still image, where the GIF box uses loadGifUrl.
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }
}
