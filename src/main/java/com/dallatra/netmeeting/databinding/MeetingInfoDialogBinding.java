/*
 * Binds the meeting_info_dialog layout, rooted at a RelativeLayout, to eleven child views: two
 * image views, three round image views, a MyChronometer and five text views. The inflate overloads
 * inflate the layout and pass the root to bind. bind fetches the children by ID in declaration
 * order and hands them to the private constructor, or throws with the first absent ID. The binding
 * keeps no state beyond these final references, each fixed once bind succeeds.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.MyChronometer;

import net.csdn.roundview.RoundImageView;

public final class MeetingInfoDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final RoundImageView ivMeetingShare;

  @NonNull
  public final RoundImageView ivMemberInvite;

  @NonNull
  public final RoundImageView ivOtherShare;

  /**
   * Typed as MyChronometer; a view with this ID of another class fails with ClassCastException
   * when assigned in bind.
   */
  @NonNull
  public final MyChronometer timer;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvEmceeName;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingTopic;

  @NonNull
  public final TextView tvUrl;

  /**
   * Reached only from bind once all eleven lookups have returned non-null views.
   */
  private MeetingInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCopy,
      @NonNull ImageView ivEdit, @NonNull RoundImageView ivMeetingShare,
      @NonNull RoundImageView ivMemberInvite, @NonNull RoundImageView ivOtherShare,
      @NonNull MyChronometer timer, @NonNull TextView tvConnectStatus, @NonNull TextView tvEmceeName,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingTopic, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivEdit = ivEdit;
    this.ivMeetingShare = ivMeetingShare;
    this.ivMemberInvite = ivMemberInvite;
    this.ivOtherShare = ivOtherShare;
    this.timer = timer;
    this.tvConnectStatus = tvConnectStatus;
    this.tvEmceeName = tvEmceeName;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingTopic = tvMeetingTopic;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static MeetingInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // addView then runs only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingInfoDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_copy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_meeting_share;
      RoundImageView ivMeetingShare = rootView.findViewById(id);
      if (ivMeetingShare == null) {
        break missingId;
      }

      id = R.id.iv_member_invite;
      RoundImageView ivMemberInvite = rootView.findViewById(id);
      if (ivMemberInvite == null) {
        break missingId;
      }

      id = R.id.iv_other_share;
      RoundImageView ivOtherShare = rootView.findViewById(id);
      if (ivOtherShare == null) {
        break missingId;
      }

      id = R.id.timer;
      MyChronometer timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = rootView.findViewById(id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_emcee_name;
      TextView tvEmceeName = rootView.findViewById(id);
      if (tvEmceeName == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = rootView.findViewById(id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_topic;
      TextView tvMeetingTopic = rootView.findViewById(id);
      if (tvMeetingTopic == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root is cast, not searched for; a view passed to bind that is not a RelativeLayout
      // fails here with ClassCastException.
      return new MeetingInfoDialogBinding((RelativeLayout) rootView, ivCopy, ivEdit, ivMeetingShare,
          ivMemberInvite, ivOtherShare, timer, tvConnectStatus, tvEmceeName, tvMeetingId,
          tvMeetingTopic, tvUrl);
    }
    // Example: if tv_url, the last lookup, is absent, all ten earlier lookups have already run and
    // the message ends in id/tv_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
