/*
 * Binds layout_ar_image, a RelativeLayout root with two ImageViews, ivClose and ivLink. Both
 * inflate overloads end in bind, which looks up iv_close and then iv_link and stops at the first
 * absent id with a NullPointerException naming it. On success the root is stored twice, in
 * rootView_ for getRoot and in the public rootView field.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class LayoutArImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final RelativeLayout rootView;

  private LayoutArImageBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivClose,
      @NonNull ImageView ivLink, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivClose = ivClose;
    this.ivLink = ivLink;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutArImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_ar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If both ids are absent, the message names iv_close, because it is checked first.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = rootView.findViewById(id);
      if (ivLink == null) {
        break missingId;
      }

      // The public rootView field is the root itself, not a looked-up child, so it needs no
      // missing-id check.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutArImageBinding((RelativeLayout) rootView, ivClose, ivLink, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
