/*
 * Binds layout_float_view_inner2, a RelativeLayout root with eight id-bound children. They are a
 * MyRelativeLayout content wrapper, close and zoom ImageViews, a RoundImageView cover, an info
 * TextView, a LinearLayout user area, a FrameLayout video container and a RelativeLayout video
 * wrapper. Both inflate overloads end in bind, which resolves the children by id one after another
 * and builds the object only when all eight are present. The first absent id ends binding with a
 * NullPointerException naming that resource.
 */
package com.dallatra.netmeeting.databinding;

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

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.floatview.MyRelativeLayout;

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

  /**
   * Looked up by the id videoViewWrap, which is written in camelCase unlike the other ids, so the
   * id in the layout must match that exact spelling.
   */
  @NonNull
  public final RelativeLayout videoViewWrap;

  private LayoutFloatViewInner2Binding(@NonNull RelativeLayout rootView,
      @NonNull MyRelativeLayout contentWrap, @NonNull ImageView ivCloseWindow,
      @NonNull RoundImageView ivLiveCover, @NonNull ImageView ivZoomBtn, @NonNull TextView tvInfo,
      @NonNull LinearLayout userLayout, @NonNull FrameLayout videoContainer2,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatViewInner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_float_view_inner2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatViewInner2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if both iv_zoom_btn and user_layout are missing, the message
      // names iv_zoom_btn.
      id = R.id.content_wrap;
      MyRelativeLayout contentWrap = rootView.findViewById(id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.iv_close_window;
      ImageView ivCloseWindow = rootView.findViewById(id);
      if (ivCloseWindow == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      // A view with this id that is not a RoundImageView makes the assignment throw
      // ClassCastException rather than break to the missing-id path.
      RoundImageView ivLiveCover = rootView.findViewById(id);
      if (ivLiveCover == null) {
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

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.video_container2;
      FrameLayout videoContainer2 = rootView.findViewById(id);
      if (videoContainer2 == null) {
        break missingId;
      }

      id = R.id.videoViewWrap;
      RelativeLayout videoViewWrap = rootView.findViewById(id);
      if (videoViewWrap == null) {
        break missingId;
      }

      // All eight children are non-null here. The cast requires the layout root to be a
      // RelativeLayout.
      return new LayoutFloatViewInner2Binding((RelativeLayout) rootView, contentWrap, ivCloseWindow,
          ivLiveCover, ivZoomBtn, tvInfo, userLayout, videoContainer2, videoViewWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
