/*
 * Binds the meeting_calling_list_item layout: an avatar RoundImageView, a cancel RoundTextView and
 * a name TextView under an AspectRatioRoundView root. inflate builds the tree and can attach it;
 * bind finds the three children by ID in that order and keeps them in final fields. The root has
 * no public field and is reached only through getRoot.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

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
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCallingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only supplies layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.meeting_calling_list_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCallingListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves it naming the first missing child; e.g. with
    // tv_cancel absent, the avatar is found and the message names tv_cancel.
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed; a root of another class fails
      // here with ClassCastException.
      return new MeetingCallingListItemBinding((AspectRatioRoundView) rootView, ivAvatar, tvCancel,
          tvName);
    }
    // Reached only through a break; the numeric ID becomes its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
