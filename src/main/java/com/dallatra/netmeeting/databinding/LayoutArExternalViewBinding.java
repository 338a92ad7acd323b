/*
 * Binds the layout_ar_external_view tree, a RelativeLayout root with one RoundImageView close
 * button. inflate delegates to bind, which looks the button up by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class LayoutArExternalViewBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same RelativeLayout object as the public rootView field, since
   * both are set from the single view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundImageView ivClose;

  /**
   * Public alias for the root, so callers can reach it as a named field as well as through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private LayoutArExternalViewBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoundImageView ivClose, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivClose = ivClose;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutArExternalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArExternalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; if attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.layout_ar_external_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArExternalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      RoundImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // This field is the root view itself, so it needs no lookup and cannot be missing. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutArExternalViewBinding((RelativeLayout) rootView, ivClose, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
