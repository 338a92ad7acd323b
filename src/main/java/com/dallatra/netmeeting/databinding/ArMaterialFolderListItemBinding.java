/*
 * Binds the folder list item layout: an AspectRatioRoundView root with one name text. inflate
 * builds the tree and passes its root to bind, which casts the root, looks up the single text by
 * id and returns the holder, or throws a NullPointerException naming that id when it is absent.
 * The root is kept twice, as the private getRoot value and the public rootView field, and both are
 * the same object.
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

public final class ArMaterialFolderListItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView root;

  @NonNull
  public final AspectRatioRoundView rootView;

  @NonNull
  public final TextView tvMaterialName;

  private ArMaterialFolderListItemBinding(@NonNull AspectRatioRoundView root,
      @NonNull AspectRatioRoundView rootView, @NonNull TextView tvMaterialName) {
    this.root = root;
    this.rootView = rootView;
    this.tvMaterialName = tvMaterialName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return root;
  }

  @NonNull
  public static ArMaterialFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ar_material_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialFolderListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any id
      // is assigned or looked up.
      AspectRatioRoundView rootView2 = (AspectRatioRoundView) rootView;
      id = R.id.tv_material_name;
      TextView tvMaterialName = rootView.findViewById(id);
      if (tvMaterialName == null) {
        break missingId;
      }

      return new ArMaterialFolderListItemBinding((AspectRatioRoundView) rootView, rootView2,
          tvMaterialName);
    }
    // tv_material_name is the only lookup, so this message can only ever name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
