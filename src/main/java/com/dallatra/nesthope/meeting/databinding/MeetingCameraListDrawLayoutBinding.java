/*
 * Binds the meeting_camera_list_draw_layout layout, whose root is a CameraListLayout, to three
 * required children: rv_camera_list, tv_add_camera and tv_title. inflate produces the tree, and
 * bind resolves and checks the children in that order before building the binding. So once
 * construction succeeds, every field is set.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.CameraListLayout;
import com.dallatra.nesthope.meeting.widgets.DrawableClickableTextView;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

public final class MeetingCameraListDrawLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete CameraListLayout type, so callers can use that class's
   * members without a cast.
   */
  @NonNull
  private final CameraListLayout rootView;

  @NonNull
  public final NoAnimationRecyclerView rvCameraList;

  @NonNull
  public final RTextView tvAddCamera;

  @NonNull
  public final DrawableClickableTextView tvTitle;

  private MeetingCameraListDrawLayoutBinding(@NonNull CameraListLayout rootView,
      @NonNull NoAnimationRecyclerView rvCameraList, @NonNull RTextView tvAddCamera,
      @NonNull DrawableClickableTextView tvTitle) {
    this.rootView = rootView;
    this.rvCameraList = rvCameraList;
    this.tvAddCamera = tvAddCamera;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CameraListLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCameraListDrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCameraListDrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Whether the root joins the parent is
    // decided by attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.meeting_camera_list_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Should tv_title be missing while the other two exist, the block breaks with id set to
   * R.id.tv_title, and the NullPointerException message carries its resource name.
   */
  @NonNull
  public static MeetingCameraListDrawLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_camera_list;
      NoAnimationRecyclerView rvCameraList = ViewBindings.findChildViewById(rootView, id);
      if (rvCameraList == null) {
        break missingId;
      }

      id = R.id.tv_add_camera;
      RTextView tvAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCamera == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type throws ClassCastException only
      // after all three children are found.
      return new MeetingCameraListDrawLayoutBinding((CameraListLayout) rootView, rvCameraList,
          tvAddCamera, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
