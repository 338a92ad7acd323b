/*
 * Binds the screen_select_view layout, whose root is itself a RecyclerView, so rvDataList and
 * getRoot refer to one object. The two inflate overloads differ only in whether a parent supplies
 * layout params and receives the view, and both end in bind.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class ScreenSelectViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvDataList;

  private ScreenSelectViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvDataList) {
    this.rootView = rootView;
    this.rvDataList = rvDataList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached. The addView below runs only when
    // attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.screen_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSelectViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    RecyclerView rvDataList = (RecyclerView) rootView;

    return new ScreenSelectViewBinding((RecyclerView) rootView, rvDataList);
  }
}
