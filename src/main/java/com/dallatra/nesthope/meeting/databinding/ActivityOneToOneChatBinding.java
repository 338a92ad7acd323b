/*
 * Binds activity_one_to_one_chat to a typed holder. Either inflate method inflates the layout and
 * passes its root to bind. bind looks up the toolbar, title and pager in order and stops at the
 * first one that is missing.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.meeting.R;

/**
 * Holds the views of the one-to-one chat screen: a toolbar, its one tab and the page. Every field
 * is non-null once bind returns.
 */
public final class ActivityOneToOneChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOneToOneChatBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneToOneChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneToOneChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it only uses parent for layout params;
    // attaching is done below with addView, and only when asked.
    View root = inflater.inflate(R.layout.activity_one_to_one_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind's null checks run on every path, so an inflated layout without one of the views fails
    // here rather than later.
    return bind(root);
  }

  @NonNull
  public static ActivityOneToOneChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // The labeled block lets one error path serve all three lookups; id holds whichever lookup
    // broke out, so the message names that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, which getRoot returns as that type.
      return new ActivityOneToOneChatBinding((LinearLayout) rootView, toolbar, tvTitle, viewPager);
    }
    // getResourceName gives the full name, such as "pkg:id/view_pager", which is more readable in
    // the exception than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
