/*
 * Binds the material_list_item2 layout. Its AspectRatioRoundView root holds a thumbnail, name and
 * file-size texts, two download images, and a progress frame with a CircleProgressView. bind casts
 * the root first, then finds the seven children by ID in order and keeps them with the root in
 * final fields. The first missing ID stops binding with a NullPointerException naming it. inflate
 * builds the tree and can attach it to a parent before binding.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;
import com.dallatra.netmeeting.widgets.CircleProgressView;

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

  /**
   * Found by its own ID, separately from progress; both are required for bind to succeed.
   */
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
    // Inflates with no parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.material_list_item2, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialListItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class fails with ClassCastException
      // before any ID is checked.
      AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

      // id is set before each lookup so a break leaves it on the failing ID; e.g. if only
      // layout_progress is missing, the three image lookups succeed and the message names
      // layout_progress.
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_status;
      ImageView ivDownloadStatus = rootView.findViewById(id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new MaterialListItem2Binding((AspectRatioRoundView) rootView, itemLayout, ivDownload,
          ivDownloadStatus, ivThumb, layoutProgress, progress, tvFileSize, tvName);
    }
    // Reached only through a break; the numeric ID is turned into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
