/*
 * Binds the meeting_camera_list_draw_layout layout, whose root is a CameraListLayout, to three
 * typed child references. The inflate overloads inflate the layout and hand the root to bind. bind
 * finds the recycler view, tvAddCamera and tvTitle by ID in that order, and stops at the first one
 * that is absent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.CameraListLayout;
import com.dallatra.netmeeting.widgets.DrawableClickableTextView;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

public final class MeetingCameraListDrawLayoutBinding implements ViewBinding {
  /**
   * Root typed as CameraListLayout, so getRoot returns it with no cast needed by callers.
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
    // The root gets layout params from parent but is attached only below, and only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_camera_list_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCameraListDrawLayoutBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.rv_camera_list;
      NoAnimationRecyclerView rvCameraList = rootView.findViewById(id);
      if (rvCameraList == null) {
        break missingId;
      }

      id = R.id.tv_add_camera;
      RTextView tvAddCamera = rootView.findViewById(id);
      if (tvAddCamera == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a CameraListLayout.
      return new MeetingCameraListDrawLayoutBinding((CameraListLayout) rootView, rvCameraList,
          tvAddCamera, tvTitle);
    }
    // Example: with rv_camera_list absent, the other two lookups never run and the
    // NullPointerException message ends in id/rv_camera_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
