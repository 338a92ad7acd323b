/*
 * Binds the activity_meeting_member layout: a RelativeLayout root holding two
 * NoAnimationRecyclerView lists, a Toolbar inside an AppBarLayout, and a title TextView. The
 * inflate overloads delegate to bind, which finds the five child views by id in order. bind throws
 * a NullPointerException with the resource name of the first one that is absent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

public final class ActivityMeetingMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by rv_callings. It shares the NoAnimationRecyclerView type with rvMembers, and the
   * two are told apart only by id.
   */
  @NonNull
  public final NoAnimationRecyclerView rvCallings;

  @NonNull
  public final NoAnimationRecyclerView rvMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  private ActivityMeetingMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull NoAnimationRecyclerView rvCallings, @NonNull NoAnimationRecyclerView rvMembers,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCallings = rvCallings;
    this.rvMembers = rvMembers;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root. Attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_meeting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingMemberBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null leaves id at that view's resource and jumps past the return to
    // the error path. With rv_callings and tv_title both absent, only rv_callings is reported.
    missingId: {
      id = R.id.rv_callings;
      NoAnimationRecyclerView rvCallings = (NoAnimationRecyclerView) rootView.findViewById(id);
      if (rvCallings == null) {
        break missingId;
      }

      id = R.id.rv_members;
      NoAnimationRecyclerView rvMembers = (NoAnimationRecyclerView) rootView.findViewById(id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = (AppBarLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout throws ClassCastException
      // after all five lookups have passed.
      return new ActivityMeetingMemberBinding((RelativeLayout) rootView, rvCallings, rvMembers,
          toolbar, toolbarLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
