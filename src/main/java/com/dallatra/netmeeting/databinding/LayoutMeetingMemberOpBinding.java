/*
 * Gives typed access to the meeting member option layout, whose RoundLinearLayout root holds one
 * NoAnimationRecyclerView. Both inflate overloads feed into bind, which finds the list by id,
 * casts the root, and throws if the list is missing, so any instance returned has both references
 * set.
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

import net.csdn.roundview.RoundLinearLayout;

public final class LayoutMeetingMemberOpBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final NoAnimationRecyclerView rvOpList;

  private LayoutMeetingMemberOpBinding(@NonNull RoundLinearLayout rootView,
      @NonNull NoAnimationRecyclerView rvOpList) {
    this.rootView = rootView;
    this.rvOpList = rvOpList;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingMemberOpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingMemberOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root. The parent, if given, only
    // supplies layout params, and the optional attach follows by hand.
    View root = inflater.inflate(R.layout.layout_meeting_member_op, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingMemberOpBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // With one required view, the only id the exception can ever report is rv_op_list.
    missingId: {
      id = R.id.rv_op_list;
      NoAnimationRecyclerView rvOpList = rootView.findViewById(id);
      if (rvOpList == null) {
        break missingId;
      }

      // The root must itself be a RoundLinearLayout, or this cast throws ClassCastException.
      return new LayoutMeetingMemberOpBinding((RoundLinearLayout) rootView, rvOpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
