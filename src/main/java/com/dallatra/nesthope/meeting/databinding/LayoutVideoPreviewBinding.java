/*
 * Holds typed references to the layout_video_preview view tree: a PercentRelativeLayout root with
 * two ImageViews, ivVideoPreview and playOrPause. inflate builds the tree and passes it to bind,
 * which checks iv_video_preview first and then playOrPause, and throws naming the first ID it
 * cannot find.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is handled just below.
    View root = inflater.inflate(R.layout.layout_video_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_video_preview;
      ImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      // The search covers only views under rootView, so the playOrPause ID, also used by
      // LayoutVideoPlayerBinding, binds the view inside this tree.
      id = R.id.playOrPause;
      ImageView playOrPause = ViewBindings.findChildViewById(rootView, id);
      if (playOrPause == null) {
        break missingId;
      }

      // The cast assumes the root is a PercentRelativeLayout; any other type throws
      // ClassCastException.
      return new LayoutVideoPreviewBinding((PercentRelativeLayout) rootView, ivVideoPreview,
          playOrPause);
    }
    // If iv_video_preview is absent, id still holds it here and playOrPause is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
