/*
 * Binds the layout_ar_external_view layout, a RelativeLayout root holding a RoundImageView with id
 * iv_close. bind checks only that one child and keeps the root twice: as the private root returned
 * by getRoot and as the public rootView field.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class LayoutArExternalViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundImageView ivClose;

  /**
   * Filled from the root itself, not from a child lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  private LayoutArExternalViewBinding(@NonNull RelativeLayout root,
      @NonNull RoundImageView ivClose, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.ivClose = ivClose;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutArExternalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArExternalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_ar_external_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArExternalViewBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_close is looked up; when it is absent, id still holds R.id.iv_close and the
    // exception names it.
    missingId: {
      id = R.id.iv_close;
      RoundImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a RelativeLayout; the same object is
      // cast again in the return.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutArExternalViewBinding((RelativeLayout) rootView, ivClose, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
