/*
 * Wraps the fragment_meeting_chat layout, whose root view is itself a ChatView, so the private
 * root and the public chatView field hold the same object. Callers either call inflate, which
 * builds the layout and hands its root to bind, or pass an existing view straight to bind; getRoot
 * then returns that ChatView.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.component.view.ChatView;
import com.dallatra.nesthope.meeting.R;

public final class FragmentMeetingChatBinding implements ViewBinding {
  @NonNull
  private final ChatView rootView;

  @NonNull
  public final ChatView chatView;

  private FragmentMeetingChatBinding(@NonNull ChatView rootView, @NonNull ChatView chatView) {
    this.rootView = rootView;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public ChatView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply, while false keeps the returned view as
    // the layout root that bind expects; attaching is done by addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meeting_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingChatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here, and the cast throws ClassCastException unless the given view
    // is a ChatView.
    ChatView chatView = (ChatView) rootView;

    return new FragmentMeetingChatBinding((ChatView) rootView, chatView);
  }
}
