/*
 * Binds the customized-model list item layout: a RoundFrameLayout root holding thumbnail,
 * camera-label and panorama-label images, a layoutApplied row, and name and type texts. inflate
 * creates the tree from the layout resource and hands its root to bind. bind resolves six children
 * by id in a fixed order and constructs the holder only when all six are found; otherwise it
 * throws with the resource name of the first id that was missing. All fields are final, so one
 * holder always describes the single tree it was bound to, and root and rootView are the same
 * view.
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

public final class ArMaterialCustomizedModelListItemBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout root;

  @NonNull
  public final ImageView ivCameraLabel;

  @NonNull
  public final ImageView ivPanoramaLabel;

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
   * Private, so holders come only from bind; bind passes the same root view as both the first and
   * the sixth argument.
   */
  private ArMaterialCustomizedModelListItemBinding(@NonNull RoundFrameLayout root,
      @NonNull ImageView ivCameraLabel, @NonNull ImageView ivPanoramaLabel,
      @NonNull ImageView ivThumb, @NonNull LinearLayout layoutApplied,
      @NonNull RoundFrameLayout rootView, @NonNull TextView tvMaterialName,
      @NonNull RoundTextView tvMaterialType) {
    this.root = root;
    this.ivCameraLabel = ivCameraLabel;
    this.ivPanoramaLabel = ivPanoramaLabel;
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
  public static ArMaterialCustomizedModelListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, so the root keeps
    // only what its own layout attributes give it, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialCustomizedModelListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the item root rather than the parent;
    // addView then attaches it only on request, and bind always gets the item root.
    View root = inflater.inflate(R.layout.ar_material_customized_model_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialCustomizedModelListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out to the error path below with id set to the failing resource.
    // The lookup order decides which id is reported when several are absent: if both iv_thumb and
    // tv_material_name are missing, iv_thumb is named.
    missingId: {
      id = R.id.iv_camera_label;
      ImageView ivCameraLabel = rootView.findViewById(id);
      if (ivCameraLabel == null) {
        break missingId;
      }

      id = R.id.iv_panorama_label;
      ImageView ivPanoramaLabel = rootView.findViewById(id);
      if (ivPanoramaLabel == null) {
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

      // The root is cast in the middle of the lookups; a root of the wrong type throws
      // ClassCastException here, even if a later child would also have been missing.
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

      return new ArMaterialCustomizedModelListItemBinding((RoundFrameLayout) rootView,
          ivCameraLabel, ivPanoramaLabel, ivThumb, layoutApplied, rootView2, tvMaterialName,
          tvMaterialType);
    }
    // The message names the id held by the last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
