/*
 * Binds the basic material list item layout: a RoundFrameLayout root with a thumbnail, a
 * layoutApplied row, and name and type texts. inflate builds the tree and passes its root to bind.
 * bind finds the four children by id in order and returns the holder only when each is found;
 * otherwise it throws a NullPointerException naming the first absent resource. root and rootView
 * hold the same object, one private for getRoot and one public.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialListItemBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout root;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout layoutApplied;

  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final TextView tvMaterialName;

  @NonNull
  public final RoundTextView tvMaterialType;

  /**
   * Private, so holders come only from bind, which supplies the same root view for root and
   * rootView.
   */
  private ArMaterialListItemBinding(@NonNull RoundFrameLayout root, @NonNull ImageView ivThumb,
      @NonNull LinearLayout layoutApplied, @NonNull RoundFrameLayout rootView,
      @NonNull TextView tvMaterialName, @NonNull RoundTextView tvMaterialType) {
    this.root = root;
    this.ivThumb = ivThumb;
    this.layoutApplied = layoutApplied;
    this.rootView = rootView;
    this.tvMaterialName = tvMaterialName;
    this.tvMaterialType = tvMaterialType;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArMaterialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root for bind, while the parent still shapes its
    // layout params; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.ar_material_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // id is set before each search, so a break carries the failing resource out of the block; with
    // iv_thumb and layout_applied present but tv_material_name missing, that name is reported.
    missingId: {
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

      // The root cast sits between the lookups; a wrong root type throws ClassCastException here,
      // before the text lookups.
      RoundFrameLayout rootView2 = (RoundFrameLayout) rootView;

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

      return new ArMaterialListItemBinding((RoundFrameLayout) rootView, ivThumb, layoutApplied,
          rootView2, tvMaterialName, tvMaterialType);
    }
    // Only the break path reaches this point, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
