/*
 * Binds the fragment_ysy_camera layout. Its FrameLayout root holds arContainer, coffeeLayout, a
 * MyPaintRect named drawableView, three image controls (ivDeactivate, ivPreset, ivUnlockCameraAr),
 * a TextureView named remoteSurfaceView, and a ZoomLayout. inflate creates the tree, adds it to a
 * parent only on request, and then calls bind. bind resolves each child by ID and throws naming
 * the first one not found. The root is kept twice, privately for getRoot and publicly as rootView,
 * and both are the same object.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.MyPaintRect;

import net.csdn.roundview.RoundImageView;

public final class FragmentYsyCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final MyPaintRect drawableView;

  @NonNull
  public final RoundImageView ivDeactivate;

  @NonNull
  public final RoundImageView ivPreset;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  @NonNull
  public final TextureView remoteSurfaceView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * rootView_ and rootView receive the same view from bind, so either reference reaches the root.
   */
  private FragmentYsyCameraBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout arContainer, @NonNull LinearLayout coffeeLayout,
      @NonNull MyPaintRect drawableView, @NonNull RoundImageView ivDeactivate,
      @NonNull RoundImageView ivPreset, @NonNull RoundImageView ivUnlockCameraAr,
      @NonNull TextureView remoteSurfaceView, @NonNull FrameLayout rootView,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView_ = rootView_;
    this.arContainer = arContainer;
    this.coffeeLayout = coffeeLayout;
    this.drawableView = drawableView;
    this.ivDeactivate = ivDeactivate;
    this.ivPreset = ivPreset;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.remoteSurfaceView = remoteSurfaceView;
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentYsyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYsyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_ysy_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYsyCameraBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    // Eight lookups run in a fixed order, breaking at the first null with id left on that view.
    // With drawable_view absent, ar_container and coffee_layout are found and the break fires at
    // drawable_view. The error names drawable_view, and the five later IDs are never searched.
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = (FrameLayout) rootView.findViewById(id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = (LinearLayout) rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.drawable_view;
      MyPaintRect drawableView = (MyPaintRect) rootView.findViewById(id);
      if (drawableView == null) {
        break missingId;
      }

      id = R.id.iv_deactivate;
      RoundImageView ivDeactivate = (RoundImageView) rootView.findViewById(id);
      if (ivDeactivate == null) {
        break missingId;
      }

      id = R.id.iv_preset;
      RoundImageView ivPreset = (RoundImageView) rootView.findViewById(id);
      if (ivPreset == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = (RoundImageView) rootView.findViewById(id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      id = R.id.remote_surface_view;
      TextureView remoteSurfaceView = (TextureView) rootView.findViewById(id);
      if (remoteSurfaceView == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. It is cast between the last two
      // lookups, and a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = (ZoomLayout) rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      return new FragmentYsyCameraBinding((FrameLayout) rootView, arContainer, coffeeLayout,
          drawableView, ivDeactivate, ivPreset, ivUnlockCameraAr, remoteSurfaceView, rootView_,
          zoomLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view's ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
