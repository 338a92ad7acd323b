/*
 * Binds the meeting_info_dialog layout, rooted at a RelativeLayout, to eleven required children:
 * image views, a MyChronometer and several text views. Both inflate overloads end in bind. bind
 * resolves the children in field order and stops at the first missing one with a
 * NullPointerException that names its resource. Otherwise it passes all of them, with the cast
 * root, to the private constructor. Callers then read the views through the public final fields
 * and the root through getRoot.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.MyChronometer;

import net.csdn.roundview.RoundImageView;

public final class MeetingInfoDialogBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a RelativeLayout.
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
   * Looked up by the id timer. As with every child, the found view is cast to the field type at
   * assignment, so a view of another class under that id throws ClassCastException in bind.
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

  private MeetingInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCopy,
      @NonNull ImageView ivEdit, @NonNull RoundImageView ivMeetingShare,
      @NonNull RoundImageView ivMemberInvite, @NonNull RoundImageView ivOtherShare,
      @NonNull MyChronometer timer, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvEmceeName, @NonNull TextView tvMeetingId,
      @NonNull TextView tvMeetingTopic, @NonNull TextView tvUrl) {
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
   * Without a parent, the inflater builds no layout params for the root, so the root has none
   * until it is added somewhere.
   */
  @NonNull
  public static MeetingInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the root get matching layout params. The addView below attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if iv_copy and iv_edit are found but iv_meeting_share is not, id equals
   * R.id.iv_meeting_share at the break, and the remaining eight lookups never run.
   */
  @NonNull
  public static MeetingInfoDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_meeting_share;
      RoundImageView ivMeetingShare = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingShare == null) {
        break missingId;
      }

      id = R.id.iv_member_invite;
      RoundImageView ivMemberInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberInvite == null) {
        break missingId;
      }

      id = R.id.iv_other_share;
      RoundImageView ivOtherShare = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherShare == null) {
        break missingId;
      }

      id = R.id.timer;
      MyChronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_emcee_name;
      TextView tvEmceeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmceeName == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_topic;
      TextView tvMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTopic == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all eleven lookups, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new MeetingInfoDialogBinding((RelativeLayout) rootView, ivCopy, ivEdit, ivMeetingShare,
          ivMemberInvite, ivOtherShare, timer, tvConnectStatus, tvEmceeName, tvMeetingId,
          tvMeetingTopic, tvUrl);
    }
    // Reached only through a break, so id here always holds the id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
