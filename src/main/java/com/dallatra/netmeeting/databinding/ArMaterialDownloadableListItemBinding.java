/*
 * Binds the downloadable material list item layout, whose RoundFrameLayout root carries download
 * and download-status images, a thumbnail, a layoutApplied row, a layoutProgress frame with a
 * CircleProgressView, and file-size, name and type texts. inflate produces the tree and passes its
 * root to bind, which finds nine children by id one after another. The holder is built only when
 * all nine exist; the first missing one stops binding with a NullPointerException naming its
 * resource. The private root and the public rootView hold the same view object, and every field is
 * final, so a holder stays tied to one inflated tree.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.CircleProgressView;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialDownloadableListItemBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout root;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadStatus;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout layoutApplied;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMaterialName;

  @NonNull
  public final RoundTextView tvMaterialType;

  /**
   * Eleven references, filled in the same order as bind's lookups; bind passes the root view both
   * first and as rootView.
   */
  private ArMaterialDownloadableListItemBinding(@NonNull RoundFrameLayout root,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadStatus,
      @NonNull ImageView ivThumb, @NonNull LinearLayout layoutApplied,
      @NonNull FrameLayout layoutProgress, @NonNull CircleProgressView progress,
      @NonNull RoundFrameLayout rootView, @NonNull TextView tvFileSize,
      @NonNull TextView tvMaterialName, @NonNull RoundTextView tvMaterialType) {
    this.root = root;
    this.ivDownload = ivDownload;
    this.ivDownloadStatus = ivDownloadStatus;
    this.ivThumb = ivThumb;
    this.layoutApplied = layoutApplied;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
    this.rootView = rootView;
    this.tvFileSize = tvFileSize;
    this.tvMaterialName = tvMaterialName;
    this.tvMaterialType = tvMaterialType;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArMaterialDownloadableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialDownloadableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root, which bind must receive; attaching is done
    // by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.ar_material_downloadable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialDownloadableListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each lookup sets id before searching, so a break leaves behind exactly the id that came back
    // null, e.g. progress when the two images, thumbnail, applied row and progress frame are all
    // present.
    missingId: {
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

      id = R.id.layout_applied;
      LinearLayout layoutApplied = rootView.findViewById(id);
      if (layoutApplied == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      // findViewById's result is cast to the declared type, so if the layout puts a different
      // widget class under this id, binding fails with ClassCastException rather than the
      // missing-view message.
      CircleProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Casts the root itself; a root of another type fails here before tv_file_size is ever
      // looked up.
      RoundFrameLayout rootView2 = (RoundFrameLayout) rootView;

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_material_name;
      TextView tvMaterialName = rootView.findViewById(id);
      if (tvMaterialName == null) {
        break missingId;
      }

      id = R.id.tv_material_type;
      RoundTextView tvMaterialType = rootView.findViewById(id);
      if (tvMaterialType == null) {
        break missingId;
      }

      return new ArMaterialDownloadableListItemBinding((RoundFrameLayout) rootView, ivDownload,
          ivDownloadStatus, ivThumb, layoutApplied, layoutProgress, progress, rootView2,
          tvFileSize, tvMaterialName, tvMaterialType);
    }
    // Only the break path gets here, and getResourceName turns the saved numeric id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
