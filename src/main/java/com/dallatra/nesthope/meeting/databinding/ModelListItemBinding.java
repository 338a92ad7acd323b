/*
 * Binds a list row whose RoundLinearLayout root holds a thumbnail ImageView and three TextViews:
 * tvAllCameraName, tvModelName and tvSize. bind casts the root first, then looks up the four
 * children by id in order. It returns a holder only when all four are found, and otherwise throws
 * a NullPointerException naming the first missing id. The root is exposed twice, through getRoot
 * and through itemLayout.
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

import net.csdn.roundview.RoundLinearLayout;

public final class ModelListItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Points to the same object as rootView, so anything set through itemLayout, such as a listener,
   * applies to the whole row.
   */
  @NonNull
  public final RoundLinearLayout itemLayout;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvAllCameraName;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvSize;

  private ModelListItemBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout itemLayout, @NonNull ImageView ivThumb,
      @NonNull TextView tvAllCameraName, @NonNull TextView tvModelName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivThumb = ivThumb;
    this.tvAllCameraName = tvAllCameraName;
    this.tvModelName = tvModelName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelListItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the item layout.
    RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

    // Tracks the id being looked up so the error path can name it. For example, with tv_size
    // missing, id is R.id.tv_size when the break is taken.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_all_camera_name;
      TextView tvAllCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCameraName == null) {
        break missingId;
      }

      id = R.id.tv_model_name;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast root and itemLayout are the same reference, passed in both positions.
      return new ModelListItemBinding((RoundLinearLayout) rootView, itemLayout, ivThumb,
          tvAllCameraName, tvModelName, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
