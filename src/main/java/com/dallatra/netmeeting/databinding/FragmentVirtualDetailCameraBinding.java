/*
 * Binds the fragment_virtual_detail_camera layout, exposing the btnEnd image view and a ZoomLayout
 * over a FrameLayout root. inflate builds and optionally attaches the tree. bind looks up btn_end
 * and then zoomLayout, throwing with the name of the first one missing.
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

import net.csdn.roundview.RoundImageView;

public final class FragmentVirtualDetailCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final ZoomLayout zoomLayout;

  private FragmentVirtualDetailCameraBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView btnEnd, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualDetailCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach false gives the root the parent's layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_virtual_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualDetailCameraBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = (RoundImageView) rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      // This layout's zoom view uses the ID zoomLayout, so any change to that ID in the layout
      // must be matched here.
      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = (ZoomLayout) rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a FrameLayout
      // throws ClassCastException.
      return new FragmentVirtualDetailCameraBinding((FrameLayout) rootView, btnEnd, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
