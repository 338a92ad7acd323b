/*
 * Binds the activity_meeting_invite layout: answer and hang-up images, an avatar and two text
 * views under a RelativeLayout root. inflate builds the tree and passes it to bind. bind finds
 * each required child in order and throws on the first one absent. The root is exposed both
 * through getRoot and through the public rootView field, which hold the same object.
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

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingInviteBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes this same view again as the public rootView field, so changing one
   * changes what the other sees.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSecondTitle;

  private ActivityMeetingInviteBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivAnswer, @NonNull RoundImageView ivAvatar, @NonNull ImageView ivHangUp,
      @NonNull RelativeLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvSecondTitle) {
    this.rootLayout = rootLayout;
    this.ivAnswer = ivAnswer;
    this.ivAvatar = ivAvatar;
    this.ivHangUp = ivHangUp;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSecondTitle = tvSecondTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMeetingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned, and the manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingInviteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // iv_answer is checked before iv_avatar, so if both are missing the exception names iv_answer
    // only.
    missingId: {
      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      // The root is reused as the rootView field instead of being looked up. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      // The first and fifth arguments are the same root view, cast twice.
      return new ActivityMeetingInviteBinding((RelativeLayout) rootView, ivAnswer, ivAvatar,
          ivHangUp, rootView_, tvName, tvSecondTitle);
    }
    // The message names the first view not found, for example package:id/tv_second_title when only
    // the secondary title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
