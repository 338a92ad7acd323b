/*
 * Wraps the real detail camera layout under a FrameLayout root, exposing an AR container, a coffee
 * layout, avatar, deactivate, mirror and AR unlock buttons, a name text and a zoom layout. inflate
 * builds the root and passes it to bind, which looks up the eight children in a fixed order. The
 * first absent one stops the search and raises an exception carrying its resource name, so the
 * holder is built only when every view is present.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentRealDetailCameraBinding implements ViewBinding {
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
   * Reached only from bind, once every child lookup has returned non-null.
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
    // Null parent and no attach: the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout itself rather than the parent; the
    // manual addView attaches it when requested, and a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_real_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealDetailCameraBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the message names the failing child; for example, with
    // iv_mirror absent, ar_container through iv_deactivate are found, id holds R.id.iv_mirror, and
    // the last three lookups never run.
    int id;
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = rootView.findViewById(id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_deactivate;
      RoundImageView ivDeactivate = rootView.findViewById(id);
      if (ivDeactivate == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      RoundImageView ivMirror = rootView.findViewById(id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = rootView.findViewById(id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentRealDetailCameraBinding((FrameLayout) rootView, arContainer, coffeeLayout,
          ivAvatar, ivDeactivate, ivMirror, ivUnlockCameraAr, tvName, zoomLayout);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
