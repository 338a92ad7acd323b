/*
 * Binds the views of the fragment_uvc_camera layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind looks up six
 * required children by id and throws if any is absent, so a returned binding holds every view. The
 * root must be a FrameLayout, and getRoot returns that same object for attaching to a fragment or
 * container.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.uvc.AspectRatioTextureView;

import net.csdn.roundview.RoundImageView;

public final class FragmentUvcCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final AspectRatioTextureView cameraView;

  @NonNull
  public final RoundImageView ivDeactivate;

  @NonNull
  public final RoundImageView ivMirror;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private so instances only come from bind, which has already checked every argument against
   * null.
   */
  private FragmentUvcCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout arContainer, @NonNull AspectRatioTextureView cameraView,
      @NonNull RoundImageView ivDeactivate, @NonNull RoundImageView ivMirror,
      @NonNull RoundImageView ivUnlockCameraAr, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.arContainer = arContainer;
    this.cameraView = cameraView;
    this.ivDeactivate = ivDeactivate;
    this.ivMirror = ivMirror;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUvcCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUvcCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind runs on a detached tree; parent still supplies
    // layout parameters when given.
    View root = inflater.inflate(R.layout.fragment_uvc_camera, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUvcCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view.
    // Lookups run in the listed order, and only the first failure is reported.
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = ViewBindings.findChildViewById(rootView, id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.camera_view;
      AspectRatioTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_deactivate;
      RoundImageView ivDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (ivDeactivate == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      RoundImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentUvcCameraBinding((FrameLayout) rootView, arContainer, cameraView,
          ivDeactivate, ivMirror, ivUnlockCameraAr, zoomLayout);
    }
    // getResourceName turns the numeric id into its resource name, such as package:id/camera_view,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
