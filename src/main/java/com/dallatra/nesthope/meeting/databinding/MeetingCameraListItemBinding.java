/*
 * Binds the meeting_camera_list_item layout. inflate builds the tree, and bind looks up seven
 * required children by id. bind then casts the root to RoundRelativeLayout and stores it twice, as
 * the private root and as the public viewItem. Lookups stop at the first missing child and raise a
 * NullPointerException that names it, so a binding is built only when every view is present.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public final class MeetingCameraListItemBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Typed as plain View, so the lookup under click_view accepts any view class. For the other
   * fields, the found view is cast to the declared type at assignment, so a child of another class
   * throws ClassCastException in bind.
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

  @NonNull
  public final EditText tvLabel;

  /**
   * Same object as rootView. It is obtained by casting the root, because findChildViewById
   * searches only below the root.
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
    // The parent only lets the inflater build the root's layout params. The explicit addView below
    // does any attaching, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_camera_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with the first six children present and tv_label missing, the break leaves id
   * equal to R.id.tv_label, and the thrown message names that resource.
   */
  @NonNull
  public static MeetingCameraListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.op_layout;
      LinearLayout opLayout = ViewBindings.findChildViewById(rootView, id);
      if (opLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      EditText tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Casting after all lookups means a root of the wrong type fails with ClassCastException
      // only once every child has been found.
      RoundRelativeLayout viewItem = (RoundRelativeLayout) rootView;

      // The root is cast again for rootView, so rootView and viewItem refer to one view.
      return new MeetingCameraListItemBinding((RoundRelativeLayout) rootView, clickView, ivDelete,
          ivEdit, ivInfo, ivThumb, opLayout, tvLabel, viewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
