/*
 * Wraps the ar_material_room_select_list_item layout and holds typed references to its thumbnail,
 * applied-state layout, material name and material type views. Both inflate overloads end in bind,
 * and bind can also be called on a view inflated elsewhere. bind looks up each required child by
 * id and throws if one is absent, so a constructed binding has every field set. The root
 * RoundFrameLayout is stored twice, privately as rootView_ for getRoot and publicly as rootView,
 * and bind passes the same cast object to both.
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

public final class ArMaterialRoomSelectListItemBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final RoundFrameLayout rootView_;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout layoutApplied;

  /**
   * Public handle on the root itself, filled by bind from the same cast as rootView_, so callers
   * can reach the root without going through getRoot.
   */
  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final TextView tvMaterialName;

  @NonNull
  public final RoundTextView tvMaterialType;

  private ArMaterialRoomSelectListItemBinding(@NonNull RoundFrameLayout rootView_,
      @NonNull ImageView ivThumb, @NonNull LinearLayout layoutApplied,
      @NonNull RoundFrameLayout rootView, @NonNull TextView tvMaterialName,
      @NonNull RoundTextView tvMaterialType) {
    this.rootView_ = rootView_;
    this.ivThumb = ivThumb;
    this.layoutApplied = layoutApplied;
    this.rootView = rootView;
    this.tvMaterialName = tvMaterialName;
    this.tvMaterialType = tvMaterialType;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ArMaterialRoomSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialRoomSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given, so the parent only supplies
    // layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.ar_material_room_select_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialRoomSelectListItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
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

      // The root needs no lookup, only a cast; a root of another type throws ClassCastException
      // here, after ivThumb and layoutApplied were found but before the text views are checked.
      RoundFrameLayout rootRoundFrameLayout = (RoundFrameLayout) rootView;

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

      return new ArMaterialRoomSelectListItemBinding((RoundFrameLayout) rootView, ivThumb,
          layoutApplied, rootRoundFrameLayout, tvMaterialName, tvMaterialType);
    }
    // The message uses the full resource name of the last id assigned, so a missing
    // tv_material_name is reported by the name of R.id.tv_material_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
