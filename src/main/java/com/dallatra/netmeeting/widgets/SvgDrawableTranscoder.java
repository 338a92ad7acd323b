/*
 * Glide transcoder that turns a decoded SVG into a PictureDrawable. transcode renders the SVG once
 * into a Picture, wraps it in a drawable and returns it inside a SimpleResource.
 */
package com.dallatra.netmeeting.widgets;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        Picture picture = toTranscode.get().renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        // The Options argument is not consulted, so every request gets the same rendering.
        return new SimpleResource<>(drawable);
    }
}
