/*
 * Binds the file download layout: bind finds five views under the given root in id order and wraps
 * them with the root, and both inflate methods end in bind after inflating. Any view not found
 * throws before a binding is made.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

/**
 * Holds the views of the file download screen: title, file name and size, and the download button.
 * Every field is non-null once bind returns.
 */
public final class ActivityFileDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; the five public views are found among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvTitle;

  private ActivityFileDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDownload, @NonNull Toolbar toolbar, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.toolbar = toolbar;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for the usual activity case: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_download, parent, false);
    // Done after inflation so that bind receives the layout's root rather than the parent that
    // inflate would return when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDownloadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Ids are checked in the order btn_download, toolbar, tv_file_name, tv_file_size, tv_title;
    // only the first missing one is reported.
    missingId: {
      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed; the found views are passed in
      // the same order as the constructor declares them.
      return new ActivityFileDownloadBinding((LinearLayout) rootView, btnDownload, toolbar,
          tvFileName, tvFileSize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_file_size gives "Missing required view with ID: " followed by its
    // full name ending in ":id/tv_file_size".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
