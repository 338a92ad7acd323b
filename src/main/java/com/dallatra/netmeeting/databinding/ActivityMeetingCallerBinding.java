/*
 * Binds the activity_meeting_caller layout: its RelativeLayout root plus an avatar image, a
 * hang-up image, a SurfaceView and a name label. inflate creates the root and passes it to bind,
 * which finds the four child views by id. bind throws a NullPointerException naming the first one
 * that is missing.
 */
package com.dallatra.netmeeting.databinding;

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

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingCallerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same view as the public rootView field, because bind passes
   * the root for both.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final SurfaceView mainSfCamera;

  /**
   * Public alias of the root, filled from the layout root rather than by an id lookup, so it is
   * never a separate child view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  private ActivityMeetingCallerBinding(@NonNull RelativeLayout root,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivHangUp,
      @NonNull SurfaceView mainSfCamera, @NonNull RelativeLayout rootView,
      @NonNull TextView tvName) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivHangUp = ivHangUp;
    this.mainSfCamera = mainSfCamera;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMeetingCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is added to the parent
    // after inflation only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingCallerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = (RoundImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = (ImageView) rootView.findViewById(id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.main_sf_camera;
      SurfaceView mainSfCamera = (SurfaceView) rootView.findViewById(id);
      if (mainSfCamera == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout for the public rootView field, so a root of another
      // type throws ClassCastException at this point.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityMeetingCallerBinding((RelativeLayout) rootView, ivAvatar, ivHangUp,
          mainSfCamera, rootView_, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
