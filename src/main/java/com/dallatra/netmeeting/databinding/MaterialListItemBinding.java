/*
 * Binds the material_list_item layout: an AspectRatioRoundView root with a thumbnail ImageView and
 * TextViews for the name and file size. inflate creates the tree, can attach it, and passes it to
 * bind. bind casts the root, finds the three children by ID, and keeps them all in final fields. A
 * missing child makes bind throw a NullPointerException naming the first absent ID.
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
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

public final class MaterialListItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

  /**
   * Holds the same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final AspectRatioRoundView itemLayout;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  private MaterialListItemBinding(@NonNull AspectRatioRoundView rootView,
      @NonNull AspectRatioRoundView itemLayout, @NonNull ImageView ivThumb,
      @NonNull TextView tvFileSize, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivThumb = ivThumb;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.material_list_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // first.
      AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

      // id is updated before each lookup, so a break leaves it holding the first missing ID in the
      // order thumb, file size, name.
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new MaterialListItemBinding((AspectRatioRoundView) rootView, itemLayout, ivThumb,
          tvFileSize, tvName);
    }
    // Reached only via break; getResourceName gives the ID's package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
