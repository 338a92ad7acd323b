/*
 * Wraps the floating-window layout in a binding that holds a typed reference to each of its nine
 * child views plus the root RelativeLayout. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every view by id and builds the instance through the private constructor. The fields
 * are final, so one lookup serves for the lifetime of the binding.
 */
package com.dallatra.netmeeting.databinding;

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

import com.dallatra.netmeeting.R;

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
      @NonNull RelativeLayout contentWrap, @NonNull ImageView ivCloseWindow,
      @NonNull RoundImageView ivLiveCover, @NonNull ImageView ivVideoFrame,
      @NonNull ImageView ivZoomBtn, @NonNull TextView tvInfo, @NonNull TextView tvUseInMeeting,
      @NonNull LinearLayout userInfoLayout, @NonNull RelativeLayout videoViewWrap) {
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
    // With a null parent, the inflater has no container to turn the root's layout_* attributes
    // into LayoutParams, so the container that later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatViewInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attaching on it would return the
    // parent instead of the layout root. The parent is used only to build layout params, and the
    // attach is done by hand below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_float_view_inner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatViewInnerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup stores its id before searching, so on a break id names exactly the view that was
    // not found. For example, if content_wrap and iv_close_window are present but iv_live_cover is
    // absent, the block exits with id set to R.id.iv_live_cover.
    missingId: {
      id = R.id.content_wrap;
      RelativeLayout contentWrap = rootView.findViewById(id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.iv_close_window;
      ImageView ivCloseWindow = rootView.findViewById(id);
      if (ivCloseWindow == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      RoundImageView ivLiveCover = rootView.findViewById(id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_video_frame;
      ImageView ivVideoFrame = rootView.findViewById(id);
      if (ivVideoFrame == null) {
        break missingId;
      }

      id = R.id.iv_zoom_btn;
      ImageView ivZoomBtn = rootView.findViewById(id);
      if (ivZoomBtn == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_use_in_meeting;
      TextView tvUseInMeeting = rootView.findViewById(id);
      if (tvUseInMeeting == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.videoViewWrap;
      RelativeLayout videoViewWrap = rootView.findViewById(id);
      if (videoViewWrap == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a RelativeLayout; any other root type fails here
      // with a ClassCastException even when all nine children were found.
      return new LayoutFloatViewInnerBinding((RelativeLayout) rootView, contentWrap, ivCloseWindow,
          ivLiveCover, ivVideoFrame, ivZoomBtn, tvInfo, tvUseInMeeting, userInfoLayout,
          videoViewWrap);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
