/*
 * Binds the fragment_ysy_camera layout: a FrameLayout root holding a TextureView, a MyPaintRect, a
 * ZoomLayout, two containers and five RoundImageView buttons. bind looks up ten children by id in
 * order, stops at the first absent one and throws with its resource name; otherwise it builds the
 * binding. The root is exposed twice, privately through getRoot and publicly as the rootView
 * field, and both hold the same object. Inflation always goes through bind, so the checks apply on
 * every path.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.MyPaintRect;

import net.csdn.roundview.RoundImageView;

public final class FragmentYsyCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same FrameLayout as the public rootView field below.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final MyPaintRect drawableView;

  @NonNull
  public final RoundImageView ivDeactivate;

  @NonNull
  public final RoundImageView ivIo;

  @NonNull
  public final RoundImageView ivPreset;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  @NonNull
  public final RoundImageView ivVoiceTalk;

  @NonNull
  public final TextureView remoteSurfaceView;

  /**
   * Not a child view: bind fills it with the root cast to FrameLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ZoomLayout zoomLayout;

  private FragmentYsyCameraBinding(@NonNull FrameLayout root, @NonNull FrameLayout arContainer,
      @NonNull LinearLayout coffeeLayout, @NonNull MyPaintRect drawableView,
      @NonNull RoundImageView ivDeactivate, @NonNull RoundImageView ivIo,
      @NonNull RoundImageView ivPreset, @NonNull RoundImageView ivUnlockCameraAr,
      @NonNull RoundImageView ivVoiceTalk, @NonNull TextureView remoteSurfaceView,
      @NonNull FrameLayout rootView, @NonNull ZoomLayout zoomLayout) {
    this.root = root;
    this.arContainer = arContainer;
    this.coffeeLayout = coffeeLayout;
    this.drawableView = drawableView;
    this.ivDeactivate = ivDeactivate;
    this.ivIo = ivIo;
    this.ivPreset = ivPreset;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.ivVoiceTalk = ivVoiceTalk;
    this.remoteSurfaceView = remoteSurfaceView;
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentYsyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYsyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind runs before any attach; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_ysy_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYsyCameraBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found; the ten lookups run in the order written.
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = ViewBindings.findChildViewById(rootView, id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.drawable_view;
      MyPaintRect drawableView = ViewBindings.findChildViewById(rootView, id);
      if (drawableView == null) {
        break missingId;
      }

      id = R.id.iv_deactivate;
      RoundImageView ivDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (ivDeactivate == null) {
        break missingId;
      }

      id = R.id.iv_io;
      RoundImageView ivIo = ViewBindings.findChildViewById(rootView, id);
      if (ivIo == null) {
        break missingId;
      }

      id = R.id.iv_preset;
      RoundImageView ivPreset = ViewBindings.findChildViewById(rootView, id);
      if (ivPreset == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      id = R.id.iv_voice_talk;
      RoundImageView ivVoiceTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTalk == null) {
        break missingId;
      }

      id = R.id.remote_surface_view;
      TextureView remoteSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurfaceView == null) {
        break missingId;
      }

      // The root itself is reused as the rootView field. This cast and the one in the return act
      // on the same object, and either throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      // Still checked after the root cast; a missing zoom_layout throws even though everything
      // before it was found.
      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Argument order follows the constructor: root first and rootView_ eleventh, so both root
      // slots receive the same view.
      return new FragmentYsyCameraBinding((FrameLayout) rootView, arContainer, coffeeLayout,
          drawableView, ivDeactivate, ivIo, ivPreset, ivUnlockCameraAr, ivVoiceTalk,
          remoteSurfaceView, rootView_, zoomLayout);
    }
    // Resolves the id left by the failing step into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
