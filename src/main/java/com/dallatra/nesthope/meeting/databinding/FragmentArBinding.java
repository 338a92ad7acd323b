/*
 * Wraps the fragment_ar layout, a FrameLayout with no child IDs to resolve. bind only casts the
 * root and stores it twice.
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

public final class FragmentArBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as the public rootView field, since bind passes
   * one cast view for both.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootView;

  private FragmentArBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the casts and build a binding with null fields, so it is
    // rejected up front with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootView_ = (FrameLayout) rootView;

    return new FragmentArBinding((FrameLayout) rootView, rootView_);
  }
}
