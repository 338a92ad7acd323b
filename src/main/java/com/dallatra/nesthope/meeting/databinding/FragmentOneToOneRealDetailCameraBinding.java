/*
 * Holds typed references to the views of the fragment_one_to_one_real_detail_camera layout: a
 * FrameLayout root holding an inner FrameLayout container and two round image views. inflate
 * builds the layout and passes its root to bind. bind finds the three children by ID and creates
 * the binding only when all exist; otherwise it throws a NullPointerException naming the first
 * missing ID in lookup order.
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

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneRealDetailCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by the ar_container ID inside the root; it is a separate view from the
   * root even though both are FrameLayouts.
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
    // Inflating unattached returns the layout root rather than the parent, which bind requires;
    // the parent still supplies layout params, and addView attaches it afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_one_to_one_real_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneRealDetailCameraBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break carries the ID that failed out of the block;
    // the order ar_container, iv_ar_material, iv_unlock_camera_ar decides which one is reported if
    // several are absent.
    missingId: {
      id = R.id.ar_container;
      // findChildViewById looks only among the root's descendants, so the root FrameLayout cannot
      // satisfy this lookup itself.
      FrameLayout arContainer = ViewBindings.findChildViewById(rootView, id);
      if (arContainer == null) {
        break missingId;
      }

      id = R.id.iv_ar_material;
      RoundImageView ivArMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivArMaterial == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new FragmentOneToOneRealDetailCameraBinding((FrameLayout) rootView, arContainer,
          ivArMaterial, ivUnlockCameraAr);
    }
    // getResourceName renders the failing id as its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
