/*
 * Wraps the views of the material_list_item_folder layout in one object. Either inflate overload
 * builds the tree from that layout and passes its root to bind. bind casts the root and looks up
 * the single required child, tv_name. The binding keeps both as final fields, so callers need no
 * further lookups.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

public final class MaterialListItemFolderBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

  /**
   * Same object as the root. It comes from casting rather than from a lookup, because
   * ViewBindings.findChildViewById searches only the root's children and their descendants, never
   * the root itself.
   */
  @NonNull
  public final AspectRatioRoundView itemLayout;

  @NonNull
  public final TextView tvName;

  private MaterialListItemFolderBinding(@NonNull AspectRatioRoundView rootView,
      @NonNull AspectRatioRoundView itemLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialListItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialListItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create the root's layout params for it. The
    // false flag leaves attaching to the explicit addView below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.material_list_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not an AspectRatioRoundView fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static MaterialListItemFolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MaterialListItemFolderBinding((AspectRatioRoundView) rootView, itemLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
