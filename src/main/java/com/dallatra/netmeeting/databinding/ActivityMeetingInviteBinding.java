/*
 * Binds the activity_meeting_invite layout: the RelativeLayout root, answer and hang-up images, an
 * avatar and two text labels. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up five children by id in order and, on the first one missing, throws a
 * NullPointerException carrying that view's resource name.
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

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingInviteBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as rootView, since bind hands the root to both.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivHangUp;

  /**
   * Not found by id: it is the layout root itself, cast in bind, so it matches getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSecondTitle;

  private ActivityMeetingInviteBinding(@NonNull RelativeLayout root, @NonNull ImageView ivAnswer,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivHangUp,
      @NonNull RelativeLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvSecondTitle) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static ActivityMeetingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is answer, avatar, hang-up, name, then second title, and this order
      // decides which id the error reports when several views are missing.
      id = R.id.iv_answer;
      ImageView ivAnswer = (ImageView) rootView.findViewById(id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = (RoundImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = (ImageView) rootView.findViewById(id);
      if (ivHangUp == null) {
        break missingId;
      }

      // The cast happens after the first three lookups, so a root that is not a RelativeLayout
      // fails here with ClassCastException, not with the missing-view message.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = (TextView) rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      return new ActivityMeetingInviteBinding((RelativeLayout) rootView, ivAnswer, ivAvatar,
          ivHangUp, rootView_, tvName, tvSecondTitle);
    }
    // id is the value set just before the failing break, so the message names the view that was
    // looked for, for example package:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
