package com.dallatra.nesthope.component.message.commons;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lombok.AllArgsConstructor;

/**
 * Loads the message list's pictures (paths or URLs) with Glide.
 */
@AllArgsConstructor
public class GlideImageLoader {
    private final Context context;

    /**
     * A name starting "R." stands for the default avatar, which the view's own background shows.
     */
    public void loadAvatarImage(ImageView view, String path) {
        loadImage(view, path.startsWith("R.") ? null : path);
    }

    /**
     * Images, and the first frame of videos.
     */
    public void loadImage(ImageView view, String path) {
        Glide.with(context).load(path).into(view);
    }
}
