/*
 * A generic row holder that wraps one inflated item view and offers chainable setters for its
 * child views. Each setter finds its child through getView, which caches lookups by id, so
 * repeated binds of a recycled row skip findViewById. The setter then either sets text, a color,
 * visibility or a resource directly, or hands the image view and its source to GlideHelper. Every
 * setter returns the holder itself, so one bind can chain several calls. Holders are built through
 * getViewHolder, which inflates a layout using the parent's context.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.utils.GlideHelper;

import java.io.File;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * The cache is keyed by view id and lives as long as the holder, so it stays valid across
     * rebinds of the same recycled row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mContentView;

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        mContentView = itemView;
    }

    public static CommonViewHolder getViewHolder(@NonNull ViewGroup parent, int layoutId) {
        // Inflating with the parent but with attachToRoot false gives the item the parent's layout
        // params and leaves attaching it to RecyclerView.
        return new CommonViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        layoutId,
                        parent,
                        false));
    }

    // looks up views by id, caching them in a SparseArray
    public <T extends View> T getView(@IdRes int id) {
        // A missing child is stored as null. Because get also returns null for an absent key, such
        // an id is searched again on every call.
        View view = mViews.get(id);
        if (view == null) {
            view = mContentView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked: the target type comes from the caller's assignment, so a view of
        // another class fails with ClassCastException there rather than here.
        return (T) view;
    }

    //setText
    public CommonViewHolder setText(@IdRes int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageUrl(Context context, @IdRes int viewId, String uriStr) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        // The image setters all look up the view the same way. They differ only in which
        // GlideHelper method they call and the source they pass: a URL string, a File or a
        // resource id.
        GlideHelper.loadUrl(context, uriStr, imageView);

        return this;
    }

    public CommonViewHolder setImageUrlDisk(Context context, @IdRes int viewId, String uriStr) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadUrlDisk(context, uriStr, imageView);

        return this;
    }

    public CommonViewHolder setPeopleUrl(Context context, @IdRes int viewId, String uriStr) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadPeopleGifOrBitmap(context, uriStr, imageView);

        return this;
    }

    public CommonViewHolder setImageUrl123(Context context, @IdRes int viewId, String uriStr, int retryResourceId) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadUrl123(context, uriStr, retryResourceId, imageView);
        return this;
    }

    public CommonViewHolder setImageUrl(Context context, @IdRes int viewId, String uriStr, int width, int height) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadSmollUrl(context, uriStr, width, height, imageView);

        return this;
    }

    public CommonViewHolder setImageFile(Context context,@IdRes int viewId, File file) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadFile(context, file, imageView);

        return this;
    }

    public CommonViewHolder setImageFile123(Context context,@IdRes int viewId, File file) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadFile123(context, file, imageView);
        return this;
    }

    public CommonViewHolder setImageResource(@IdRes int viewId, int resourceId) {
        ImageView imageView = getView(viewId);
        // This setter sets the resource directly rather than through Glide, so the image is
        // decoded on the calling thread.
        imageView.setImageResource(resourceId);

        return this;
    }

    public CommonViewHolder setImageCircle(Context context, @IdRes int viewId, String uriStr) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadCircle(context, uriStr, imageView);

        return this;
    }

    public CommonViewHolder setImageCircle(Context context, @IdRes int viewId, int resourceId) {
        //交给框架去处理图片
        ImageView imageView = getView(viewId);
        GlideHelper.loadCircle(context, resourceId, imageView);

        return this;
    }

    public CommonViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        // The view under viewId must be an ImageView because of the declared local type, even
        // though only its background color is set.
        ImageView imageView = getView(viewId);
        imageView.setBackgroundColor(color);

        return this;
    }

    public CommonViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);

        return this;
    }

    public CommonViewHolder setVisibility(int viewId,int visibility){
        // In the same way, the view under viewId must be a TextView for this call to succeed.
        TextView textView = getView(viewId);
        textView.setVisibility(visibility);
        return this;
    }
}
