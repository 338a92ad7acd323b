/*
 * Makes the camera-package external-link view available in the preset package with the
 * ARViewLifecycle interface. Every constructor argument, including the layer index and the
 * optional link, is passed straight to it.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.module.ar.camera.ARExternalLinkView;

/**
 * AR外部链接
 */
@SuppressLint("ViewConstructor")
public class PARExternalLinkView extends ARExternalLinkView implements ARViewLifecycle {
    public PARExternalLinkView(@NonNull Context context, @NonNull IARInfoAttr arInfoAttr, @NonNull String channelNum, int eventIndex, @Nullable String link) {
        super(context, arInfoAttr, channelNum, eventIndex, link);
    }
}
