/*
 * Binds layout_ar_image, a RelativeLayout root with two ImageViews, iv_close and iv_link. bind
 * looks up both in that order and throws, naming the first absent id. The root is kept as the
 * private root for getRoot and again as the public rootView field, and both hold the same object.
 * The inflate overloads create the tree and delegate to bind.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class LayoutArImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLink;

  /**
   * Set from the cast root in bind, so it is identical to getRoot(), not a nested layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  private LayoutArImageBinding(@NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull ImageView ivLink, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.ivClose = ivClose;
    this.ivLink = ivLink;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutArImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attachment happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_ar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only after iv_close was found; if iv_link alone is missing, id holds R.id.iv_link
      // for the message.
      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutArImageBinding((RelativeLayout) rootView, ivClose, ivLink, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
