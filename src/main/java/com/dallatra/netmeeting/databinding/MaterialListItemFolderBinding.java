/*
 * Binds the material_list_item_folder layout, whose AspectRatioRoundView root holds one required
 * TextView for the name. inflate creates the tree and can attach it, then bind casts the root and
 * looks up tv_name, keeping both in final fields.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

public final class MaterialListItemFolderBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

  /**
   * Holds the same object as rootView, from the root cast in bind.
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
    // The inflater never attaches; parent only supplies layout params. Attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.material_list_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialListItemFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

    // With a single lookup there is no labelled block; a missing tv_name throws here at once, with
    // its package:type/name in the NullPointerException message.
    int id = R.id.tv_name;
    TextView tvName = rootView.findViewById(id);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MaterialListItemFolderBinding((AspectRatioRoundView) rootView, itemLayout, tvName);
  }
}
