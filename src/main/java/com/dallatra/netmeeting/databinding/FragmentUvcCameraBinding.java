/*
 * Binds the fragment_uvc_camera layout to typed fields: the arContainer FrameLayout, the
 * cameraView AspectRatioTextureView, the ivDeactivate, ivMirror and ivUnlockCameraAr image views,
 * and a ZoomLayout. inflate creates the view tree, attaches it only when asked, and calls bind.
 * bind finds the six children by ID in a fixed order and throws naming the first one missing. The
 * root is held only privately and reached through getRoot; there is no public rootView field.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.module.uvc.AspectRatioTextureView;

import net.csdn.roundview.RoundImageView;

public final class FragmentUvcCameraBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind; a root that is not a FrameLayout fails there with
   * ClassCastException.
   */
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
    // parent lends its layout params without receiving the view. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_uvc_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUvcCameraBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out with id still set to the view just searched, so later views
    // are skipped. If iv_mirror is missing, ar_container, camera_view and iv_deactivate are found
    // and iv_mirror triggers the break, so the message names it. iv_unlock_camera_ar and
    // zoom_layout are never checked.
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = (FrameLayout) rootView.findViewById(id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.camera_view;
      AspectRatioTextureView cameraView = (AspectRatioTextureView) rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_deactivate;
      RoundImageView ivDeactivate = (RoundImageView) rootView.findViewById(id);
      if (ivDeactivate == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      RoundImageView ivMirror = (RoundImageView) rootView.findViewById(id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = (RoundImageView) rootView.findViewById(id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = (ZoomLayout) rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Only when all six children have been found is the root cast and the binding built.
      return new FragmentUvcCameraBinding((FrameLayout) rootView, arContainer, cameraView,
          ivDeactivate, ivMirror, ivUnlockCameraAr, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
