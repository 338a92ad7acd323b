/*
 * Binds the video preview layout, whose PercentRelativeLayout root holds a preview ImageView and a
 * playOrPause ImageView. Both inflate overloads delegate to bind, which finds the two children in
 * order and casts the root. Any absence throws NullPointerException naming the first missing view,
 * so every returned binding has all three references filled.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class LayoutVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final ImageView playOrPause;

  private LayoutVideoPreviewBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull ImageView ivVideoPreview, @NonNull ImageView playOrPause) {
    this.rootView = rootView;
    this.ivVideoPreview = ivVideoPreview;
    this.playOrPause = playOrPause;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes yield no LayoutParams until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root passed to bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_video_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The preview image is looked up before playOrPause, so when both are missing the message
    // names iv_video_preview.
    missingId: {
      id = R.id.iv_video_preview;
      ImageView ivVideoPreview = rootView.findViewById(id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.playOrPause;
      ImageView playOrPause = rootView.findViewById(id);
      if (playOrPause == null) {
        break missingId;
      }

      // The root must be a PercentRelativeLayout; any other type throws ClassCastException here.
      return new LayoutVideoPreviewBinding((PercentRelativeLayout) rootView, ivVideoPreview,
          playOrPause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
