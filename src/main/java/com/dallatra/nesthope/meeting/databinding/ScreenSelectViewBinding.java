/*
 * Binds screen_select_view, a layout that is a single RecyclerView. inflate builds it and bind
 * wraps it, exposing the same RecyclerView as getRoot() and as rvDataList. No adapter or layout
 * manager is set by this class.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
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

    // The list is the root itself, so no id lookup is made and there is no missing-view error
    // path. A root that is not a RecyclerView throws ClassCastException.
    RecyclerView rvDataList = (RecyclerView) rootView;

    return new ScreenSelectViewBinding((RecyclerView) rootView, rvDataList);
  }
}
