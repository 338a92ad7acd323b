/*
 * Binds the fragment_meeting_apply_message layout, whose only view is a NoAnimationRecyclerView
 * that is both the root and the rvList field. Both inflate overloads inflate it unattached and
 * defer to bind, which needs no id lookups.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

public final class FragmentMeetingApplyMessageBinding implements ViewBinding {
  @NonNull
  private final NoAnimationRecyclerView rootView;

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
    View root = inflater.inflate(R.layout.fragment_meeting_apply_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingApplyMessageBinding bind(@NonNull View rootView) {
    // With no child to look up, this explicit check is what reports a null root; casting null
    // succeeds, so without it null would reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NoAnimationRecyclerView rvList = (NoAnimationRecyclerView) rootView;

    // getRoot() and rvList return the same object; a root of another class fails the cast with
    // ClassCastException.
    return new FragmentMeetingApplyMessageBinding((NoAnimationRecyclerView) rootView, rvList);
  }
}
