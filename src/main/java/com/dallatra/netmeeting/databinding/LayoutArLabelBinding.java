/*
 * Binds layout_ar_label, a PercentFrameLayout root holding an ImageView (iv_image) and a TextView
 * (tv_label). inflate passes the newly inflated root to bind, which resolves both children by id
 * in that order. It throws a NullPointerException with the resource name of the first one missing.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class LayoutArLabelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout root to be a PercentFrameLayout.
   */
  @NonNull
  private final PercentFrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvLabel;

  private LayoutArLabelBinding(@NonNull PercentFrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back rather than the parent. Attachment
    // follows only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ar_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Both children were found by this point, so neither field is ever null after construction.
      return new LayoutArLabelBinding((PercentFrameLayout) rootView, ivImage, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
