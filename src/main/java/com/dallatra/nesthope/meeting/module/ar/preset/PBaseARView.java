/*
 * Abstract base that sends sync messages over MQTT and reads the display size from the meeting
 * view model. sendSyncARMsg publishes each method name and attachment on this view's channel.
 * getDisplaySize returns that channel's live screen size for subclasses to observe.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;
import android.graphics.Point;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.module.ar.ARViewAttribute;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.module.ar.camera.BaseARView;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.widgets.DragScaleLayout;

/**
 * AR基类
 */
public abstract class PBaseARView extends BaseARView implements ARViewLifecycle, ARViewAttribute, DragScaleLayout.ICallback {

    public PBaseARView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
    }

    /**
     * The channel comes from getChannelNum, so only participants on the same channel receive the
     * message.
     */
    @Override
    protected void sendSyncARMsg(String methodName, Object attachment) {
        MqttUtils.publishArMessage(getChannelNum(), methodName, attachment);
    }

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(channelNum);
    }

}
