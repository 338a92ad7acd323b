/*
 * Glide request listener for PictureDrawable loads. It switches the target ImageView to a software
 * layer when an image arrives, and back to no layer when a load fails. Both callbacks assume the
 * target is an ImageViewTarget wrapping an ImageView.
 */
package com.dallatra.netmeeting.widgets;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false leaves Glide to apply its normal failure handling to the target.
        return false;
    }

    /**
     * 禁用硬件加速
     */
    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide set the drawable on the view as usual.
        return false;
    }
}
