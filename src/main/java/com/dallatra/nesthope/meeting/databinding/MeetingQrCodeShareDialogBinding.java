/*
 * Wraps the QR-code share dialog layout and holds direct references to its sixteen child views, so
 * callers need no findViewById calls. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up every required child and constructs the holder only if all of them are
 * present; otherwise it throws, naming the first missing id. The object keeps no other state, and
 * every field is final once the constructor has run.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

/**
 * getRoot returns the top LinearLayout, and the public fields point at views inside that same
 * tree, so they refer to whatever tree was passed to bind.
 */
public final class MeetingQrCodeShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View from;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final View to;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTimeHm;

  @NonNull
  public final TextView tvEndTimeYmd;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingTopic;

  @NonNull
  public final TextView tvStartTimeHm;

  @NonNull
  public final TextView tvStartTimeYmd;

  @NonNull
  public final TextView tvTimezone;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private MeetingQrCodeShareDialogBinding(@NonNull LinearLayout rootView, @NonNull View from,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivClose, @NonNull ImageView ivQrcode,
      @NonNull View to, @NonNull TextView tvAppName, @NonNull TextView tvDuration,
      @NonNull TextView tvEndTimeHm, @NonNull TextView tvEndTimeYmd, @NonNull TextView tvHint1,
      @NonNull TextView tvHint2, @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingTopic,
      @NonNull TextView tvStartTimeHm, @NonNull TextView tvStartTimeYmd,
      @NonNull TextView tvTimezone) {
    this.rootView = rootView;
    this.from = from;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivQrcode = ivQrcode;
    this.to = to;
    this.tvAppName = tvAppName;
    this.tvDuration = tvDuration;
    this.tvEndTimeHm = tvEndTimeHm;
    this.tvEndTimeYmd = tvEndTimeYmd;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingTopic = tvMeetingTopic;
    this.tvStartTimeHm = tvStartTimeHm;
    this.tvStartTimeYmd = tvStartTimeYmd;
    this.tvTimezone = tvTimezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingQrCodeShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no parent-supplied layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingQrCodeShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false for attaching. The inflater can then derive layout params
    // from the parent without adding the view. Attachment is done by hand below so that bind still
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.meeting_qr_code_share_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException,
      // because the parent is dereferenced without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingQrCodeShareDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Reaching the
    // return inside it means all sixteen views were found.
    missingId: {
      id = R.id.from;
      View from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.to;
      View to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_time_hm;
      TextView tvEndTimeHm = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeHm == null) {
        break missingId;
      }

      id = R.id.tv_end_time_ymd;
      TextView tvEndTimeYmd = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeYmd == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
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

      id = R.id.tv_start_time_hm;
      TextView tvStartTimeHm = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeHm == null) {
        break missingId;
      }

      id = R.id.tv_start_time_ymd;
      TextView tvStartTimeYmd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeYmd == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // a ClassCastException rather than the missing-id error.
      return new MeetingQrCodeShareDialogBinding((LinearLayout) rootView, from, ivAvatar, ivClose,
          ivQrcode, to, tvAppName, tvDuration, tvEndTimeHm, tvEndTimeYmd, tvHint1, tvHint2,
          tvMeetingId, tvMeetingTopic, tvStartTimeHm, tvStartTimeYmd, tvTimezone);
    }
    // Reached only through a break. For example, if tv_duration is absent, id still holds
    // R.id.tv_duration, so the message ends with a resource name of the form
    // package:id/tv_duration. Lookups run in field order, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
