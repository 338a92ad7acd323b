/*
 * Binds the activity_meeting_caller layout: an avatar, a hang-up image, a camera SurfaceView and a
 * name text under a RelativeLayout root. inflate creates the tree and passes it to bind. bind
 * finds each required child in order and throws on the first one absent. The root is exposed both
 * through getRoot and through the public rootView field.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingCallerBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same object for this and for the public rootView field, so the
   * two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final SurfaceView mainSfCamera;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  private ActivityMeetingCallerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivHangUp,
      @NonNull SurfaceView mainSfCamera, @NonNull RelativeLayout rootView,
      @NonNull TextView tvName) {
    this.rootLayout = rootLayout;
    this.ivAvatar = ivAvatar;
    this.ivHangUp = ivHangUp;
    this.mainSfCamera = mainSfCamera;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMeetingCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned rather than the parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_meeting_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingCallerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.main_sf_camera;
      SurfaceView mainSfCamera = ViewBindings.findChildViewById(rootView, id);
      if (mainSfCamera == null) {
        break missingId;
      }

      // The root, cast to RelativeLayout, becomes the rootView field rather than a child found by
      // id. A root of another type throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityMeetingCallerBinding((RelativeLayout) rootView, ivAvatar, ivHangUp,
          mainSfCamera, rootView_, tvName);
    }
    // id still holds the lookup that failed, for example main_sf_camera if the SurfaceView is
    // absent. getResourceName turns that into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
