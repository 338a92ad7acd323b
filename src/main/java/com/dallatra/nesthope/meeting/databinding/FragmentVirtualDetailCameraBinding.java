/*
 * Binds the fragment_virtual_detail_camera layout, whose FrameLayout root must contain a btnEnd
 * RoundImageView and a ZoomLayout. bind looks both up by id and either returns a binding holding
 * them or throws, naming the first one absent. The inflate overloads inflate the layout and
 * delegate to bind.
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

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.R;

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
    // Inflated unattached so bind sees the tree first; attaching happens only below, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_virtual_detail_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualDetailCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first missing view, whose id is left in id for the error message.
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      // This layout's id is zoomLayout, not the zoom_layout used by the other camera layouts, so a
      // rename in the XML has to be matched here.
      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      return new FragmentVirtualDetailCameraBinding((FrameLayout) rootView, btnEnd, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
