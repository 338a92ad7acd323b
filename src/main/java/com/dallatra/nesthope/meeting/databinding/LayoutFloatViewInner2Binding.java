/*
 * Maps the layout_float_view_inner2 layout to eight typed child views under a RelativeLayout root,
 * among them a MyRelativeLayout content wrapper, a rounded cover image, an info text, a user
 * LinearLayout and two video holders. Inflation goes through the inflate overloads into bind, or a
 * caller binds a view it already has. bind resolves the children one at a time in declaration
 * order and leaves by break with the failing id at the first gap. Otherwise it builds the binding,
 * so every public field is non-null once the constructor runs.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.floatview.MyRelativeLayout;

import net.csdn.roundview.RoundImageView;

public final class LayoutFloatViewInner2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyRelativeLayout contentWrap;

    @NonNull
    public final ImageView ivCloseWindow;

    @NonNull
    public final RoundImageView ivLiveCover;

    @NonNull
    public final ImageView ivZoomBtn;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final LinearLayout userLayout;

    @NonNull
    public final FrameLayout videoContainer2;

    @NonNull
    public final RelativeLayout videoViewWrap;

    private LayoutFloatViewInner2Binding(@NonNull RelativeLayout rootView,
                                         @NonNull MyRelativeLayout contentWrap, @NonNull ImageView ivCloseWindow,
                                         @NonNull RoundImageView ivLiveCover, @NonNull ImageView ivZoomBtn,
                                         @NonNull TextView tvInfo, @NonNull LinearLayout userLayout,
                                         @NonNull FrameLayout videoContainer2,
                                         @NonNull RelativeLayout videoViewWrap) {
        this.rootView = rootView;
        this.contentWrap = contentWrap;
        this.ivCloseWindow = ivCloseWindow;
        this.ivLiveCover = ivLiveCover;
        this.ivZoomBtn = ivZoomBtn;
        this.tvInfo = tvInfo;
        this.userLayout = userLayout;
        this.videoContainer2 = videoContainer2;
        this.videoViewWrap = videoViewWrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatViewInner2Binding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the caller adds getRoot to a parent itself if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatViewInner2Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_float_view_inner2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatViewInner2Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // This is the first lookup, so if content_wrap is absent the message names it even
            // when later ids are missing too.
            id = R.id.content_wrap;
            MyRelativeLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
            if (contentWrap == null) {
                break missingId;
            }

            id = R.id.iv_close_window;
            ImageView ivCloseWindow = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseWindow == null) {
                break missingId;
            }

            id = R.id.iv_live_cover;
            RoundImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveCover == null) {
                break missingId;
            }

            id = R.id.iv_zoom_btn;
            ImageView ivZoomBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomBtn == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.user_layout;
            LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.video_container2;
            FrameLayout videoContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer2 == null) {
                break missingId;
            }

            // Last of the eight checks; reaching the return below means all eight ids resolved.
            id = R.id.videoViewWrap;
            RelativeLayout videoViewWrap = ViewBindings.findChildViewById(rootView, id);
            if (videoViewWrap == null) {
                break missingId;
            }

            // Root cast to RelativeLayout; a root of another class throws ClassCastException here,
            // after all children were found.
            return new LayoutFloatViewInner2Binding((RelativeLayout) rootView, contentWrap,
                    ivCloseWindow, ivLiveCover, ivZoomBtn, tvInfo, userLayout, videoContainer2,
                    videoViewWrap);
        }
        // id still holds the last value assigned before the break, e.g. R.id.tv_info when
        // content_wrap through iv_zoom_btn exist but tv_info does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
