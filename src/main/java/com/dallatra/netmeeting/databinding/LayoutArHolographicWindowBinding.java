/*
 * Binds layout_ar_holographic_window, whose whole tree is a single ImageView. bind casts the
 * passed view to ImageView and stores it both as the root and as ivLink, so there is no id lookup
 * and no missing-view case.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class LayoutArHolographicWindowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivLink;

  private LayoutArHolographicWindowBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivLink) {
    this.rootView = rootView;
    this.ivLink = ivLink;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArHolographicWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArHolographicWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ar_holographic_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArHolographicWindowBinding bind(@NonNull View rootView) {
    // An explicit null guard, because no findViewById call comes first to fail on a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivLink and the root are the same object. The cast throws ClassCastException if the view is
    // not an ImageView.
    ImageView ivLink = (ImageView) rootView;

    return new LayoutArHolographicWindowBinding((ImageView) rootView, ivLink);
  }
}
