/*
 * Wraps the fragment_one_to_one_virtual_detail_camera layout, which has no child views referenced
 * here, so the binding keeps only its FrameLayout root. inflate builds the layout, and bind wraps
 * a root without any ID lookup.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

public final class FragmentOneToOneVirtualDetailCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentOneToOneVirtualDetailCameraBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneToOneVirtualDetailCameraBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOneVirtualDetailCameraBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of the parent, while the parent still supplies layout
    // params; addView attaches it afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_one_to_one_virtual_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneVirtualDetailCameraBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what rejects a null view; without it, the cast below
    // would accept null and give a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentOneToOneVirtualDetailCameraBinding((FrameLayout) rootView);
  }
}
