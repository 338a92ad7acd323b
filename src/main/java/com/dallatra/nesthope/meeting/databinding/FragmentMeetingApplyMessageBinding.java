/*
 * Wraps the fragment_meeting_apply_message layout, whose root is itself a NoAnimationRecyclerView.
 * There are no children to find, so bind just checks for null and casts.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

public final class FragmentMeetingApplyMessageBinding implements ViewBinding {
  @NonNull
  private final NoAnimationRecyclerView rootView;

  /**
   * Same object as rootView, because bind casts the single root view once for each field.
   */
  @NonNull
  public final NoAnimationRecyclerView rvList;

  private FragmentMeetingApplyMessageBinding(@NonNull NoAnimationRecyclerView rootView,
      @NonNull NoAnimationRecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public NoAnimationRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingApplyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingApplyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to form layout params. Attaching is done afterwards by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meeting_apply_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingApplyMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NoAnimationRecyclerView throws ClassCastException here.
    NoAnimationRecyclerView rvList = (NoAnimationRecyclerView) rootView;

    return new FragmentMeetingApplyMessageBinding((NoAnimationRecyclerView) rootView, rvList);
  }
}
