/*
 * Binds the views of the fragment_real_detail_camera layout, whose root is a FrameLayout, to typed
 * public fields. inflate builds the tree from the layout and forwards its root to bind, and bind
 * can also be called on an existing root. bind checks eight ids in order and throws at the first
 * one it cannot find. Any binding it returns therefore has all eight views and the root set, and
 * getRoot returns that root.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentRealDetailCameraBinding implements ViewBinding {
  /**
   * Backs getRoot. bind fills it by casting the given root, so bind throws ClassCastException if
   * that root is not a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RoundImageView ivDeactivate;

  @NonNull
  public final RoundImageView ivMirror;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentRealDetailCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout arContainer, @NonNull LinearLayout coffeeLayout,
      @NonNull RoundImageView ivAvatar, @NonNull RoundImageView ivDeactivate,
      @NonNull RoundImageView ivMirror, @NonNull RoundImageView ivUnlockCameraAr,
      @NonNull TextView tvName, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.arContainer = arContainer;
    this.coffeeLayout = coffeeLayout;
    this.ivAvatar = ivAvatar;
    this.ivDeactivate = ivDeactivate;
    this.ivMirror = ivMirror;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.tvName = tvName;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealDetailCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is nothing to attach to, and the root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind needs. Attaching, if
    // asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_real_detail_camera, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealDetailCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The block is left with break as soon as a lookup returns null, and id is left set to that
    // view's id. For example, a layout that lacks only iv_mirror passes the first four checks and
    // breaks with id equal to R.id.iv_mirror.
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

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Only reachable when all eight views were found.
      return new FragmentRealDetailCameraBinding((FrameLayout) rootView, arContainer, coffeeLayout,
          ivAvatar, ivDeactivate, ivMirror, ivUnlockCameraAr, tvName, zoomLayout);
    }
    // Looks up the resource name of the missing id so the exception message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
