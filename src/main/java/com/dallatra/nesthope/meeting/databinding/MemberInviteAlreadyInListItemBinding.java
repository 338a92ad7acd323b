/*
 * Binds a list row made of a FrameLayout root, a RoundImageView avatar and a name TextView.
 * inflate builds the row, and bind finds iv_avatar and then tv_name by id. It constructs the
 * holder only when both exist; otherwise it throws a NullPointerException that names the missing
 * id.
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

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class MemberInviteAlreadyInListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as RoundImageView, so the view with this id must be that type or a subtype. Otherwise
   * the assignment in bind throws a ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private MemberInviteAlreadyInListItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInviteAlreadyInListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no parent layout params. Inside a list, the
    // three-argument form with the list as parent is the one that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInviteAlreadyInListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_invite_already_in_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInviteAlreadyInListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The FrameLayout cast fails with a ClassCastException if the row root is another type.
      return new MemberInviteAlreadyInListItemBinding((FrameLayout) rootView, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
