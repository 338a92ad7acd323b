/*
 * Binds the chat layout to four typed views and its root: inflate builds the tree and may attach
 * it, then bind looks up each view by id under the root and fails fast, by resource name, on the
 * first one absent.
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
 * Holds the views of the meeting chat screen: a toolbar, the chat and message tabs and their
 * pages. Every field is non-null once bind returns.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabChat;

  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ViewPager2, so its pages come from a RecyclerView adapter that the owning screen must set.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull TextView tabChat,
      @NonNull TextView tabMessage, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabChat = tabChat;
    this.tabMessage = tabMessage;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root gets no layout params from a container until
    // it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break it still holds the one that failed,
    // e.g. tab_message when tab_chat was found but tab_message was not.
    missingId: {
      id = R.id.tab_chat;
      TextView tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView, tabChat, tabMessage, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
