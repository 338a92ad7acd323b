/*
 * Wraps the empty_view layout, whose root is itself a LinearLayout. No child IDs are looked up, so
 * bind only casts the root.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout itemView;

  private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and yield a binding whose @NonNull
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    LinearLayout itemView = (LinearLayout) rootView;

    return new EmptyViewBinding((LinearLayout) rootView, itemView);
  }
}
