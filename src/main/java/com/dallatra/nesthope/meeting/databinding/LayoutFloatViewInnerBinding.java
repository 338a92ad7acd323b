/*
 * Maps the layout_float_view_inner layout to nine typed children under a RelativeLayout root: a
 * content wrapper, close and zoom images, a rounded cover image, a video frame image, two text
 * views, a user info LinearLayout and a video wrapper. The inflate overloads inflate and
 * optionally attach the layout, then pass it to bind, which callers may also use on an existing
 * view. bind looks the children up in declaration order and throws at the first gap, so a binding
 * exists only when all nine were found.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class LayoutFloatViewInnerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentWrap;

    @NonNull
    public final ImageView ivCloseWindow;

    @NonNull
    public final RoundImageView ivLiveCover;

    @NonNull
    public final ImageView ivVideoFrame;

    @NonNull
    public final ImageView ivZoomBtn;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvUseInMeeting;

    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final RelativeLayout videoViewWrap;

    private LayoutFloatViewInnerBinding(@NonNull RelativeLayout rootView,
                                        @NonNull RelativeLayout contentWrap,
                                        @NonNull ImageView ivCloseWindow,
                                        @NonNull RoundImageView ivLiveCover,
                                        @NonNull ImageView ivVideoFrame,
                                        @NonNull ImageView ivZoomBtn, @NonNull TextView tvInfo,
                                        @NonNull TextView tvUseInMeeting,
                                        @NonNull LinearLayout userInfoLayout,
                                        @NonNull RelativeLayout videoViewWrap) {
        this.rootView = rootView;
        this.contentWrap = contentWrap;
        this.ivCloseWindow = ivCloseWindow;
        this.ivLiveCover = ivLiveCover;
        this.ivVideoFrame = ivVideoFrame;
        this.ivZoomBtn = ivZoomBtn;
        this.tvInfo = tvInfo;
        this.tvUseInMeeting = tvUseInMeeting;
        this.userInfoLayout = userInfoLayout;
        this.videoViewWrap = videoViewWrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatViewInnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatViewInnerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the view is added below instead, and
        // that addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_float_view_inner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatViewInnerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The lookup order sets which id is reported when several are missing: content_wrap is
            // checked first and videoViewWrap last.
            id = R.id.content_wrap;
            RelativeLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.iv_video_frame;
            // iv_video_frame is checked between iv_live_cover and iv_zoom_btn, matching the field
            // order.
            ImageView ivVideoFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoFrame == null) {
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

            id = R.id.tv_use_in_meeting;
            TextView tvUseInMeeting = ViewBindings.findChildViewById(rootView, id);
            if (tvUseInMeeting == null) {
                break missingId;
            }

            // Each lookup result is cast to the declared type on assignment, so a user_info_layout
            // that is not a LinearLayout throws ClassCastException instead of breaking out.
            id = R.id.user_info_layout;
            LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = R.id.videoViewWrap;
            RelativeLayout videoViewWrap = ViewBindings.findChildViewById(rootView, id);
            if (videoViewWrap == null) {
                break missingId;
            }

            // All nine children were found; the root cast throws ClassCastException if the
            // layout's root is not a RelativeLayout.
            return new LayoutFloatViewInnerBinding((RelativeLayout) rootView, contentWrap,
                    ivCloseWindow, ivLiveCover, ivVideoFrame, ivZoomBtn, tvInfo, tvUseInMeeting,
                    userInfoLayout, videoViewWrap);
        }
        // Example: with tv_use_in_meeting absent, id is R.id.tv_use_in_meeting here, and the
        // checks for user_info_layout and videoViewWrap never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
