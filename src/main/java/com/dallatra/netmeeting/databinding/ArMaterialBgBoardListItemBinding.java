/*
 * Binds the views of the background-board list item layout into one holder object. inflate builds
 * the item's view tree from the layout resource and passes its root to bind. bind looks up each
 * required child by id and builds the holder only when every lookup succeeds; otherwise it throws,
 * naming the missing id. The root RoundFrameLayout is held twice, privately for getRoot and
 * publicly as rootView, and both refer to the same object.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialBgBoardListItemBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout root;

  @NonNull
  public final ImageView ivColorPicker;

  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final RoundTextView tvMaterialType;

  private ArMaterialBgBoardListItemBinding(@NonNull RoundFrameLayout root,
      @NonNull ImageView ivColorPicker, @NonNull RoundFrameLayout rootView,
      @NonNull RoundTextView tvMaterialType) {
    this.root = root;
    this.ivColorPicker = ivColorPicker;
    this.rootView = rootView;
    this.tvMaterialType = tvMaterialType;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArMaterialBgBoardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialBgBoardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it, while false makes the
    // call return the item's own root, which bind needs; the item is attached afterwards only when
    // asked.
    View root = inflater.inflate(R.layout.ar_material_bg_board_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialBgBoardListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_color_picker;
      ImageView ivColorPicker = rootView.findViewById(id);
      if (ivColorPicker == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RoundFrameLayout
      // fails here with ClassCastException instead of the missing-view error.
      RoundFrameLayout rootView2 = (RoundFrameLayout) rootView;

      id = R.id.tv_material_type;
      RoundTextView tvMaterialType = rootView.findViewById(id);
      if (tvMaterialType == null) {
        break missingId;
      }

      return new ArMaterialBgBoardListItemBinding((RoundFrameLayout) rootView, ivColorPicker,
          rootView2, tvMaterialType);
    }
    // Reached only through a break, so id still holds the failed lookup: if the image is found but
    // the text is not, tv_material_type is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
