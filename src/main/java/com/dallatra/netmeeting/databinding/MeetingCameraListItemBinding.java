/*
 * Binds one meeting_camera_list_item layout, rooted at a RoundRelativeLayout, to seven child views
 * plus the root itself under the name viewItem. Inflation feeds the root into bind. bind looks up
 * the children by ID in order and throws on the first one that is absent. It then reuses the root
 * rather than searching for it.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public final class MeetingCameraListItemBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Typed only as View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout opLayout;

  /**
   * Declared as EditText; a view with this ID of another class fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final EditText tvLabel;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final RoundRelativeLayout viewItem;

  private MeetingCameraListItemBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull View clickView, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ImageView ivInfo, @NonNull ImageView ivThumb, @NonNull LinearLayout opLayout,
      @NonNull EditText tvLabel, @NonNull RoundRelativeLayout viewItem) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivInfo = ivInfo;
    this.ivThumb = ivThumb;
    this.opLayout = opLayout;
    this.tvLabel = tvLabel;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_camera_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCameraListItemBinding bind(@NonNull View rootView) {
    // Records the ID being searched, so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.click_view;
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.op_layout;
      LinearLayout opLayout = rootView.findViewById(id);
      if (opLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      EditText tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // No lookup is needed because the root is the item view; the cast fails with
      // ClassCastException if bind received another view type.
      RoundRelativeLayout viewItem = (RoundRelativeLayout) rootView;

      return new MeetingCameraListItemBinding((RoundRelativeLayout) rootView, clickView, ivDelete,
          ivEdit, ivInfo, ivThumb, opLayout, tvLabel, viewItem);
    }
    // Example: if op_layout is missing, the five lookups before it have succeeded, tv_label is
    // never searched, and the message ends in id/op_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
