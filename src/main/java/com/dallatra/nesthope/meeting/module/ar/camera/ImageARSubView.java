/*
 * An image box opened from a holographic window layer, fixed at layout level 2 and tagged with the
 * index of the layer that opened it. The index is added to its close events, its sync layout
 * messages and the ArManager task removal. Open events that carry another index are ignored.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ArManager;

import java.util.Map;
import java.util.Objects;

public class ImageARSubView extends ImageARInfoBoxView {

    private final int eventIndex;

    public ImageARSubView(Context context, IARInfoAttr arInfoAttr, String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);

        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex,
                false));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }

        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // An event passes through when it comes from the level directly above or carries this
        // view's index. Only an event that matches neither is dropped.
        if (event.layoutLevel != (getLayoutLevel() - 1) && !Objects.equals(event.eventIndex, eventIndex)) {
            //收到上层关闭消息时 判断是否是同级View 如果不是直接忽略
            return;
        }

        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void sendSyncARLayoutMsg(String methodName, Map<String, Object> head) {
        // Adds eventIndex to the message head before the base class sends it, so the message names
        // this particular sub view.
        head.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(methodName, head);
    }

    @Override
    public void onDestroy() {
        // The task is removed by channel, id, level and eventIndex, and this happens before the
        // base cleanup.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);

        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
