/*
 * Binds a list row with a FrameLayout root containing a rounded avatar, a name TextView and an
 * RTextView named tvCancel. bind resolves the three children in the order avatar, cancel, name.
 * The first one not found stops the lookups and is reported in a NullPointerException, and only a
 * full set produces the holder.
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

public final class MemberInviteCallHangUpListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  /**
   * Typed as the project's RTextView widget. If the view under tv_cancel is a plain TextView, the
   * assignment in bind fails with a ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final TextView tvName;

  private MemberInviteCallHangUpListItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull RTextView tvCancel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInviteCallHangUpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInviteCallHangUpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed here even when attaching. With true the inflater would return the parent,
    // and bind would then search the parent and cast it as the row root.
    View root = inflater.inflate(R.layout.member_invite_call_hang_up_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInviteCallHangUpListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MemberInviteCallHangUpListItemBinding((FrameLayout) rootView, ivAvatar, tvCancel,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
