/*
 * Wraps the virtual detail camera layout, whose only bound view is its FrameLayout root; inflate
 * builds that root and bind wraps it without looking up any children.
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
    // Inflating unattached and then calling addView keeps root as the layout itself;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_one_to_one_virtual_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneVirtualDetailCameraBinding bind(@NonNull View rootView) {
    // The cast below would accept null and store it silently, so this guard makes a null root fail
    // here instead; a root that is not a FrameLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentOneToOneVirtualDetailCameraBinding((FrameLayout) rootView);
  }
}
