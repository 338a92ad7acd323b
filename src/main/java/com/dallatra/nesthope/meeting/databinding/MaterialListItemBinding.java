/*
 * Binds the material_list_item view tree: an AspectRatioRoundView root holding ivThumb, tvFileSize
 * and tvName. It has the same root type and these three children as MaterialListItem2Binding, but
 * no download or progress views. bind casts the root, then finds the three children by ID and
 * throws naming the first one absent.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

public final class MaterialListItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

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
    // parent is used only for layout params; attaching is done below if asked.
    View root = inflater.inflate(R.layout.material_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type throws ClassCastException ahead of any
      // missing-view error.
      AspectRatioRoundView itemLayout = (AspectRatioRoundView) rootView;

      // Lookups run in the order below; e.g. if tv_file_size is missing, ivThumb is dropped, id is
      // R.id.tv_file_size at the break, and tv_name is never searched.
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root is passed as both rootView and
      // itemLayout.
      return new MaterialListItemBinding((AspectRatioRoundView) rootView, itemLayout, ivThumb,
          tvFileSize, tvName);
    }
    // id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
