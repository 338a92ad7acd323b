/*
 * Abstract base for preset AR views that takes its display size from the meeting view model for
 * its channel and sends AR sync messages through MqttUtils.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.module.ar.ARViewAttribute;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.module.ar.camera.BaseARView;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.widgets.DragScaleLayout;

public abstract class PBaseARView extends BaseARView implements ARViewLifecycle, ARViewAttribute, DragScaleLayout.ICallback  {

    public PBaseARView(@NonNull Context context, @NonNull IARInfoAttr arInfo, @NonNull String channelNum) {
        super(context, arInfo, channelNum);
    }

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(channelNum);
    }

    @Override
    protected void sendSyncARMsg(@NonNull String type, Object payload) {
        // Publishes the message type and payload together with this view's channel number.
        MqttUtils.publishArMessage(getChannelNum(), type, payload);
    }
}
