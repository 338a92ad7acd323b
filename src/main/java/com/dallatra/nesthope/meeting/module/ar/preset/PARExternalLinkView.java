/*
 * Passes each constructor argument straight to ARExternalLinkView and declares nothing of its own,
 * so the ARViewLifecycle methods are satisfied by inherited code or interface defaults.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.module.ar.camera.ARExternalLinkView;

/**
 * 外部链接视图。当前{@link ARExternalLinkView}的升级类，增加{@link ARViewLifecycle}的生命周期接口。
 */
public class PARExternalLinkView extends ARExternalLinkView implements ARViewLifecycle {

    public PARExternalLinkView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex, String linkAddress) {
        super(context, arInfo, channelNum, eventIndex, linkAddress);
    }
}
