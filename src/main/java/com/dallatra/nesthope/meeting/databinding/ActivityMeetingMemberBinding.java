/*
 * Binds the activity_meeting_member layout: two NoAnimationRecyclerView lists, a toolbar inside an
 * AppBarLayout and a title text, all under a RelativeLayout root. inflate creates the tree and
 * passes it to bind. bind can also be used on a tree inflated elsewhere. It looks up every
 * required child in order, throws on the first one missing, and only then calls the private
 * constructor.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

public final class ActivityMeetingMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rvCallings and rvMembers share a class but have separate ids, so each is looked up and can be
   * reported missing on its own.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned and not the parent. A true
    // attachToParent with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.activity_meeting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Checks run in the order written, starting with rv_callings. With both lists missing, only
    // rv_callings appears in the message.
    missingId: {
      id = R.id.rv_callings;
      NoAnimationRecyclerView rvCallings = ViewBindings.findChildViewById(rootView, id);
      if (rvCallings == null) {
        break missingId;
      }

      id = R.id.rv_members;
      NoAnimationRecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws ClassCastException here,
      // after all five children were found.
      return new ActivityMeetingMemberBinding((RelativeLayout) rootView, rvCallings, rvMembers,
          toolbar, toolbarLayout, tvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry form, such as
    // package:id/toolbar_layout when the app bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
