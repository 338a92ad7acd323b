/*
 * Binds the full-screen-available material list item layout: a RoundFrameLayout root with a
 * full-screen image, a thumbnail, a layoutApplied row, and name and type texts. inflate produces
 * the tree from the layout resource and hands its root to bind. bind resolves five children by id
 * in a fixed order and constructs the holder only if all are present; the first missing one ends
 * binding with a NullPointerException naming it. Every field is final, and root and rootView refer
 * to the same view.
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

public final class ArMaterialFullScreenAvailableListItemBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout root;

  @NonNull
  public final ImageView ivFullScreen;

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
   * Private, so only bind creates holders; it passes the root view as both root and rootView.
   */
  private ArMaterialFullScreenAvailableListItemBinding(@NonNull RoundFrameLayout root,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivThumb,
      @NonNull LinearLayout layoutApplied, @NonNull RoundFrameLayout rootView,
      @NonNull TextView tvMaterialName, @NonNull RoundTextView tvMaterialType) {
    this.root = root;
    this.ivFullScreen = ivFullScreen;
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
  public static ArMaterialFullScreenAvailableListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialFullScreenAvailableListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater derive layout params, while false keeps the return value as the
    // item root for bind; attaching is done afterwards only when asked.
    View root = inflater.inflate(R.layout.ar_material_full_screen_available_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialFullScreenAvailableListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out with id set to its own resource. If iv_full_screen exists but
    // iv_thumb does not, iv_thumb is reported and no later view is checked.
    missingId: {
      id = R.id.iv_full_screen;
      ImageView ivFullScreen = rootView.findViewById(id);
      if (ivFullScreen == null) {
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

      // Casting the root here means a root of another type throws ClassCastException before the
      // text lookups run.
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

      return new ArMaterialFullScreenAvailableListItemBinding((RoundFrameLayout) rootView,
          ivFullScreen, ivThumb, layoutApplied, rootView2, tvMaterialName, tvMaterialType);
    }
    // The reported name always comes from the id of the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
