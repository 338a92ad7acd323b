/*
 * Binds layout_ar_holographic_window, whose whole content is one ImageView used as the root. bind
 * performs no id lookup: it accepts any ImageView root and stores it both as the private root and
 * as the public ivLink field.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

public final class LayoutArHolographicWindowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same object as getRoot(), not a child of it.
   */
  @NonNull
  public final ImageView ivLink;

  private LayoutArHolographicWindowBinding(@NonNull ImageView rootView, @NonNull ImageView ivLink) {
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
    // An explicit null check stands in for a lookup failure, since there are no children to
    // search; the message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ImageView throws ClassCastException here.
    ImageView ivLink = (ImageView) rootView;

    return new LayoutArHolographicWindowBinding((ImageView) rootView, ivLink);
  }
}
