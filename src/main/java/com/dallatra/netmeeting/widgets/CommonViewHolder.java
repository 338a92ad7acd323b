/*
 * Wraps an inflated RecyclerView row and offers chainable setters that find a child view by id and
 * set its text, text color, visibility, background color or image. Every lookup goes through
 * getView, which caches each child in a SparseArray keyed by id, so findViewById runs only once
 * per found id per holder. Image setters hand a URL, file or resource id to GlideHelper methods
 * along with the target ImageView. Each setter returns the holder itself so that several can be
 * chained in one bind call.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.utils.GlideHelper;

import java.io.File;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by view id. The cache lives as long as the holder, which keeps the same
     * view tree while it is recycled.
     */
    private final SparseArray<View> mViews;
    private final View mContentView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
        mContentView = itemView;
    }

    public static CommonViewHolder getViewHolder(ViewGroup parent, int layoutId) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * uses the result. If the id is not in the row, null is stored and returned, and later calls
     * search again because a stored null looks the same as a miss.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setImageResource(int imageViewId, int resId) {
        // The id must name an ImageView or a subclass; any other view makes this cast throw
        // ClassCastException.
        ImageView imageView = (ImageView) getView(imageViewId);
        imageView.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageUrl(Context context, int imageViewId, String url) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadUrl(context, url, imageView);
        return this;
    }

    public CommonViewHolder setImageUrl123(Context context, int imageViewId, String url, int run) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadUrl123(context, url, run, imageView);
        return this;
    }

    public CommonViewHolder setImageUrlDisk(Context context, int imageViewId, String url) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadUrlDisk(context, url, imageView);
        return this;
    }

    public CommonViewHolder setText(int textViewId, String text) {
        TextView textView = (TextView) getView(textViewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setVisibility(int textViewId, int visibility) {
        // Visibility belongs to every View, but this cast limits the id to TextViews and their
        // subclasses such as Button.
        TextView textView = (TextView) getView(textViewId);
        textView.setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setTextColor(int textViewId, int color) {
        TextView textView = (TextView) getView(textViewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setPeopleUrl(Context context, int imageViewId, String url) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadPeopleGifOrBitmap(context, url, imageView);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int imageViewId, int resId) {
        ImageView imageView = (ImageView) getView(imageViewId);
        // The int goes straight to setBackgroundColor, so it must be a color value such as
        // 0xFFFF0000, not a color resource id, despite the parameter name.
        imageView.setBackgroundColor(resId);
        return this;
    }

    /**
     * 加载网络图片圆形
     */
    public CommonViewHolder setImageCircle(Context context, int imageViewId, String url) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadCircle(context, url, imageView);
        return this;
    }

    /**
     * 加载文件图
     */
    public CommonViewHolder setImageFile(Context context, int imageViewId, File file) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadFile(context, file, imageView);
        return this;

    }

    public CommonViewHolder setImageFile123(Context context, int imageViewId, File file) {
        ImageView imageView = (ImageView) getView(imageViewId);
        GlideHelper.loadFile123(context, file, imageView);
        return this;

    }



    /**
     * 加载png圆形
     */
    public CommonViewHolder setImageCircle(Context context, int imageViewId, int id) {
        ImageView imageView = (ImageView) getView(imageViewId);
        // Overload chosen when the third argument is an int drawable resource id rather than a URL
        // string.
        GlideHelper.loadCircle(context, id, imageView);
        return this;
    }

    /**
     * 设置图片最新没比例加载
     */
    public CommonViewHolder setImageUrl(Context context, int imageViewId, String url, int w_width, int w_height) {
        ImageView imageView = (ImageView) getView(imageViewId);
        // The width and height are passed on unchanged; how they size the loaded image is up to
        // GlideHelper.loadSmollUrl.
        GlideHelper.loadSmollUrl(context, url, w_width, w_height, imageView);
        return this;

    }


}
