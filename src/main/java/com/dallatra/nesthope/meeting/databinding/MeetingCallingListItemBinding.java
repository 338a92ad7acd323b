/*
 * Binds the meeting_calling_list_item layout. inflate builds the view tree and passes its root to
 * bind, which finds three required children by id (iv_avatar, tv_cancel and tv_name) and casts the
 * root to AspectRatioRoundView. The constructor is private, so instances come only from bind, and
 * every field of a returned binding refers to a view that was found.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;
import net.csdn.roundview.RoundTextView;

public final class MeetingCallingListItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioRoundView rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvName;

  private MeetingCallingListItemBinding(@NonNull AspectRatioRoundView rootView,
      @NonNull RoundImageView ivAvatar, @NonNull RoundTextView tvCancel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCallingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCallingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but with attach set to false gives the root layout params made for
    // that parent. Adding it to the parent is left to the caller's flag.
    View root = inflater.inflate(R.layout.meeting_calling_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent child. For example, with iv_avatar
   * present and tv_cancel missing, id still holds R.id.tv_cancel at the break, so the thrown
   * message names that id through getResourceName, in its package:type/entry form.
   */
  @NonNull
  public static MeetingCallingListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type throws
      // ClassCastException here.
      return new MeetingCallingListItemBinding((AspectRatioRoundView) rootView, ivAvatar, tvCancel,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
