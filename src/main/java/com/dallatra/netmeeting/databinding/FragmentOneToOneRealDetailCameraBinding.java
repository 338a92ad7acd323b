/*
 * Binds the fragment_one_to_one_real_detail_camera layout, exposing its FrameLayout root, the
 * ar_container FrameLayout and two RoundImageViews, iv_ar_material and iv_unlock_camera_ar. Both
 * inflate overloads inflate without attaching, add the root to the parent only on request, and
 * call bind. bind resolves the three children in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneRealDetailCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed FrameLayout, so the view under ar_container must be a FrameLayout or one of its
   * subclasses.
   */
  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final RoundImageView ivArMaterial;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  private FragmentOneToOneRealDetailCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout arContainer, @NonNull RoundImageView ivArMaterial,
      @NonNull RoundImageView ivUnlockCameraAr) {
    this.rootView = rootView;
    this.arContainer = arContainer;
    this.ivArMaterial = ivArMaterial;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneToOneRealDetailCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOneRealDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root; parent then supplies only
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_one_to_one_real_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneRealDetailCameraBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ar_container;
      FrameLayout arContainer = rootView.findViewById(id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.iv_ar_material;
      RoundImageView ivArMaterial = rootView.findViewById(id);
      if (ivArMaterial == null) {
        break missingId;
      }

      // Last lookup: reached only when ar_container and iv_ar_material were both found.
      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = rootView.findViewById(id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      return new FragmentOneToOneRealDetailCameraBinding((FrameLayout) rootView, arContainer,
          ivArMaterial, ivUnlockCameraAr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
