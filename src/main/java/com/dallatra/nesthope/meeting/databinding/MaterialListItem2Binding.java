/*
 * Binds the material_list_item2 view tree, whose AspectRatioRoundView root holds the ImageViews
 * ivThumb, ivDownload and ivDownloadStatus, a FrameLayout layoutProgress, a CircleProgressView and
 * two TextViews, tvName and tvFileSize. inflate creates the tree and passes it to bind. bind first
 * takes the root as itemLayout, then finds seven children by ID and throws naming the first absent
 * one. itemLayout and getRoot() return the same object.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;
import com.dallatra.nesthope.meeting.widgets.CircleProgressView;

public final class MaterialListItem2Binding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

  @NonNull
  public final AspectRatioRoundView itemLayout;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadStatus;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  private MaterialListItem2Binding(@NonNull AspectRatioRoundView rootView,
      @NonNull AspectRatioRoundView itemLayout, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloadStatus, @NonNull ImageView ivThumb,
      @NonNull FrameLayout layoutProgress, @NonNull CircleProgressView progress,
      @NonNull TextView tvFileSize, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivDownload = ivDownload;
    this.ivDownloadStatus = ivDownloadStatus;
    this.ivThumb = ivThumb;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the root is attached below when requested.
    View root = inflater.inflate(R.layout.material_list_item2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialListItem2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing child can be reported.
      AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

      // Children are searched in the order below; e.g. if layout_progress is absent, the three
      // ImageViews found first are dropped, id is R.id.layout_progress at the break, and progress,
      // tv_file_size and tv_name are never searched.
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_status;
      ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root goes in twice, as rootView and as itemLayout.
      return new MaterialListItem2Binding((AspectRatioRoundView) rootView, itemLayout, ivDownload,
          ivDownloadStatus, ivThumb, layoutProgress, progress, tvFileSize, tvName);
    }
    // id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
