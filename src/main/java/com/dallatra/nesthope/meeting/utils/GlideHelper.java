/*
 * Each method builds one Glide request tied to the given context and hands the result straight to
 * an ImageView or a Target. Nothing is returned, and each load completes after the call returns.
 * The methods differ only in the options they add: error or placeholder image, disk caching, size
 * override, circle crop, or GIF decoding.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dallatra.nesthope.meeting.R;

import java.io.File;

/**
 * Glide loads for the meeting screens. Failed loads show img_glide_load_error, avatars show
 * user_default.
 */
public class GlideHelper {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.mipmap.img_glide_load_error).into(imageView);
    }

    /**
     * Loads the image, a URL or a "data:image/...;base64," string, as a bitmap into target.
     */
    public static void loadUrl(Context context, String url, Target<Bitmap> target) {
        // No error image is set, so a failed load reaches only the target's own failure callback.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Like loadUrl, but caches both the source and the resized image on disk.
     */
    public static void loadUrlDisk(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.img_glide_load_error).into(imageView);
    }

    /**
     * Same as the first loadUrl, but the caller chooses the error drawable.
     */
    public static void loadUrl123(Context context, String url, int errorResId, ImageView imageView) {
        Glide.with(context).load(url).error(errorResId).into(imageView);
    }

    public static void loadSmollUrl(Context context, String url, int width, int height, ImageView imageView) {
        // Decodes at width by height pixels instead of the view's size, so a thumbnail holds less
        // memory.
        Glide.with(context).load(url).override(width, height).error(R.mipmap.img_glide_load_error).into(imageView);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).error(R.mipmap.img_glide_load_error).into(imageView);
    }

    /**
     * Loads the file without caching, for files rewritten in place.
     */
    public static void loadFile123(Context context, File file, ImageView imageView) {
        // Has no error image either, so a failed load leaves the view without one.
        Glide.with(context).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircle(Context context, int resId, ImageView imageView) {
        // Goes through Glide instead of setImageResource so that the circle crop applies to a
        // local resource too.
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadGifUrl(Context context, String url, ImageView imageView) {
        // Decodes only as an animated GIF.
        Glide.with(context).asGif().load(url).error(R.mipmap.img_glide_load_error).into(imageView);
    }

    /**
     * An avatar: animated when the URL names a GIF, a still image otherwise.
     */
    public static void loadPeopleGifOrBitmap(Context context, String url, ImageView imageView) {
        gifOrBitmap(context, url).placeholder(R.mipmap.user_default).error(R.mipmap.user_default).into(imageView);
    }

    public static void loadUrlDiskGifOrBitmap(Context context, String url, ImageView imageView) {
        gifOrBitmap(context, url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.img_glide_load_error).into(imageView);
    }

    /**
     * The wildcard type lets the GIF and bitmap branches share one return type; the callers'
     * into(ImageView) accepts either.
     */
    private static RequestBuilder<?> gifOrBitmap(Context context, String url) {
        // Only the URL text is checked, ignoring case: "a.GIF" takes the GIF branch, but
        // "a.gif?x=1" goes as a bitmap and shows only the first frame.
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            return Glide.with(context).asGif().load(url);
        }
        // A null URL also ends up here, and Glide shows the error image for it.
        return Glide.with(context).asBitmap().load(url);
    }
}
