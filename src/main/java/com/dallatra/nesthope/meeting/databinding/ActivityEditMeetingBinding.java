/*
 * Binds the edit meeting layout: inflate creates the view tree and passes it to bind, which
 * fetches eight views by id beneath the root and stores them with the root in final fields. A
 * missing view aborts binding with a NullPointerException naming its id, so a partly filled
 * binding is never returned.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.suke.widget.SwitchButton;

/**
 * Holds the views of the edit meeting screen: topic, end time, the four auth switches and submit.
 * Every field is non-null once bind returns.
 */
public final class ActivityEditMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etMeetingTopic;

  /**
   * This and the other three SwitchButton fields come from the com.suke.widget library, not the
   * platform Switch, so they are read and set through that class's API.
   */
  @NonNull
  public final SwitchButton sbDeviceManageAuth;

  @NonNull
  public final SwitchButton sbMarkAuth;

  @NonNull
  public final SwitchButton sbOpenMicrophone;

  @NonNull
  public final SwitchButton sbScreenControlAuth;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEndTime;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private ActivityEditMeetingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etMeetingTopic, @NonNull SwitchButton sbDeviceManageAuth,
      @NonNull SwitchButton sbMarkAuth, @NonNull SwitchButton sbOpenMicrophone,
      @NonNull SwitchButton sbScreenControlAuth, @NonNull Toolbar toolbar,
      @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etMeetingTopic = etMeetingTopic;
    this.sbDeviceManageAuth = sbDeviceManageAuth;
    this.sbMarkAuth = sbMarkAuth;
    this.sbOpenMicrophone = sbOpenMicrophone;
    this.sbScreenControlAuth = sbScreenControlAuth;
    this.toolbar = toolbar;
    this.tvEndTime = tvEndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form, for callers that set the root as content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so inflate hands back the
    // layout's own root, not the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.activity_edit_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMeetingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Labelled block used as a jump target: break leaves the block with id set to the missing
    // view, and only the return inside completes normally.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_meeting_topic;
      EditText etMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingTopic == null) {
        break missingId;
      }

      id = R.id.sb_device_manage_auth;
      SwitchButton sbDeviceManageAuth = ViewBindings.findChildViewById(rootView, id);
      if (sbDeviceManageAuth == null) {
        break missingId;
      }

      id = R.id.sb_mark_auth;
      SwitchButton sbMarkAuth = ViewBindings.findChildViewById(rootView, id);
      if (sbMarkAuth == null) {
        break missingId;
      }

      id = R.id.sb_open_microphone;
      SwitchButton sbOpenMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenMicrophone == null) {
        break missingId;
      }

      id = R.id.sb_screen_control_auth;
      SwitchButton sbScreenControlAuth = ViewBindings.findChildViewById(rootView, id);
      if (sbScreenControlAuth == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the switch fields share one type, so swapping
      // two of them here would still compile but bind the wrong switch.
      return new ActivityEditMeetingBinding((LinearLayout) rootView, btnSubmit, etMeetingTopic,
          sbDeviceManageAuth, sbMarkAuth, sbOpenMicrophone, sbScreenControlAuth, toolbar,
          tvEndTime);
    }
    // The message ends with the full resource name, e.g. one ending in ":id/tv_end_time" when only
    // the end time view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
