/*
 * Binds a list row shaped like the hang-up row, but with an RTextView tvCall in place of tvCancel.
 * It has a FrameLayout root, a rounded avatar, tvCall and a name TextView. bind fetches iv_avatar,
 * tv_call and tv_name in that order and wraps them. If any lookup returns null, it throws with
 * that id's resource name.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class MemberInviteCallListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  /**
   * Declared as RTextView, so the layout's tv_call view must be an RTextView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final RTextView tvCall;

  @NonNull
  public final TextView tvName;

  private MemberInviteCallListItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull RTextView tvCall, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCall = tvCall;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInviteCallListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInviteCallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_invite_call_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInviteCallListItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at the break it names the view just missed. For
    // example, it is R.id.tv_call when only that view is absent.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_call;
      RTextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with a ClassCastException for any other root type.
      return new MemberInviteCallListItemBinding((FrameLayout) rootView, ivAvatar, tvCall, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
