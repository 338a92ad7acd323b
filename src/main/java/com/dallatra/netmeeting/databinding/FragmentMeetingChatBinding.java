/*
 * Binds the fragment_meeting_chat layout, whose root is itself the ChatView exposed as chatView,
 * so getRoot and chatView give the same object. Inflation stays unattached until bind has the
 * root, and bind only checks for null and casts.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.view.ChatView;
import com.dallatra.netmeeting.R;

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
    View root = inflater.inflate(R.layout.fragment_meeting_chat, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingChatBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root from reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ChatView chatView = (ChatView) rootView;

    return new FragmentMeetingChatBinding((ChatView) rootView, chatView);
  }
}
