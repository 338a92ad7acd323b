/*
 * Binds the meeting_member_list_item_emcee_off layout, rooted at an AspectRatioRoundView, to six
 * child views: two round image views, two image views, a text view and an RTextView. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up each child by ID
 * in declaration order and builds the binding only when all six are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemEmceeOffBinding implements ViewBinding {
  /**
   * Root of the item tree, typed as AspectRatioRoundView and returned as such by getRoot.
   */
  @NonNull
  private final AspectRatioRoundView rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final RoundImageView ivMore;

  @NonNull
  public final TextView tvDeviceCount;

  /**
   * Declared as RTextView; a view with this ID of another class fails with ClassCastException at
   * its assignment in bind.
   */
  @NonNull
  public final RTextView tvName;

  private MeetingMemberListItemEmceeOffBinding(@NonNull AspectRatioRoundView rootView,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivCamera, @NonNull ImageView ivMicrophone,
      @NonNull RoundImageView ivMore, @NonNull TextView tvDeviceCount, @NonNull RTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCamera = ivCamera;
    this.ivMicrophone = ivMicrophone;
    this.ivMore = ivMore;
    this.tvDeviceCount = tvDeviceCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AspectRatioRoundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMemberListItemEmceeOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMemberListItemEmceeOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is given layout params from parent but added to it only when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.meeting_member_list_item_emcee_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMemberListItemEmceeOffBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = rootView.findViewById(id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_more;
      RoundImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = rootView.findViewById(id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      RTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not an AspectRatioRoundView.
      return new MeetingMemberListItemEmceeOffBinding((AspectRatioRoundView) rootView, ivAvatar,
          ivCamera, ivMicrophone, ivMore, tvDeviceCount, tvName);
    }
    // Example: if iv_microphone is missing, iv_avatar and iv_camera were already found, the last
    // three lookups are skipped, and the message ends in id/iv_microphone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
