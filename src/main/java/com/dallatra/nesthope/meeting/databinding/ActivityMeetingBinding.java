/*
 * Gives typed access to the twenty-six public view fields of the activity_meeting layout, whose
 * root is an AdvancedDrawerLayout. Callers build it either with an inflate method, which inflates
 * the layout and passes the tree to bind, or by calling bind on an existing tree. bind looks up
 * each child by id in a fixed order and stops at the first one missing, throwing with that id's
 * name. Only when every lookup succeeds does it call the private constructor. The root is
 * reachable both through getRoot and through the drawerLayout field.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AdvancedDrawerLayout;
import com.dallatra.nesthope.meeting.widgets.ArMaterialView;
import com.dallatra.nesthope.meeting.widgets.MeetingCameraListView;
import com.dallatra.nesthope.meeting.widgets.MyChronometer;
import com.dallatra.nesthope.meeting.widgets.RedPointRTextView;

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout and is what getRoot returns.
   */
  @NonNull
  private final AdvancedDrawerLayout rootView;

  @NonNull
  public final ArMaterialView arMaterialView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageButton btnMarkExpand;

  @NonNull
  public final RTextView btnMarkFinish;

  @NonNull
  public final MeetingCameraListView cameraListView;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same AdvancedDrawerLayout.
   */
  @NonNull
  public final AdvancedDrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraReverse;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final RoundImageView ivNavControl;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final FrameLayout markContainer;

  @NonNull
  public final LinearLayout nav;

  @NonNull
  public final RTextView navCameraControl;

  @NonNull
  public final RTextView navCameraSwitch;

  @NonNull
  public final RTextView navInteractiveRichMedia;

  @NonNull
  public final RTextView navMark;

  @NonNull
  public final RTextView navMeetingMember;

  @NonNull
  public final RedPointRTextView navMore;

  @NonNull
  public final MyChronometer timer;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvLinkMicrophone;

  @NonNull
  public final TextView tvMemberVolume;

  @NonNull
  public final RTextView tvTitle;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final RelativeLayout videoView;

  /**
   * Stores the already-found views without checking them. Because it is private, bind is the only
   * path that builds an instance, and bind has already rejected every null.
   */
  private ActivityMeetingBinding(@NonNull AdvancedDrawerLayout rootView,
      @NonNull ArMaterialView arMaterialView, @NonNull View bottomLine,
      @NonNull ImageButton btnMarkExpand, @NonNull RTextView btnMarkFinish,
      @NonNull MeetingCameraListView cameraListView, @NonNull AdvancedDrawerLayout drawerLayout,
      @NonNull ImageView ivCamera, @NonNull ImageView ivCameraReverse,
      @NonNull ImageView ivMicrophone, @NonNull RoundImageView ivNavControl,
      @NonNull ImageView ivQuit, @NonNull FrameLayout markContainer, @NonNull LinearLayout nav,
      @NonNull RTextView navCameraControl, @NonNull RTextView navCameraSwitch,
      @NonNull RTextView navInteractiveRichMedia, @NonNull RTextView navMark,
      @NonNull RTextView navMeetingMember, @NonNull RedPointRTextView navMore,
      @NonNull MyChronometer timer, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvLinkMicrophone, @NonNull TextView tvMemberVolume,
      @NonNull RTextView tvTitle, @NonNull LinearLayout videoContainer,
      @NonNull RelativeLayout videoView) {
    this.rootView = rootView;
    this.arMaterialView = arMaterialView;
    this.bottomLine = bottomLine;
    this.btnMarkExpand = btnMarkExpand;
    this.btnMarkFinish = btnMarkFinish;
    this.cameraListView = cameraListView;
    this.drawerLayout = drawerLayout;
    this.ivCamera = ivCamera;
    this.ivCameraReverse = ivCameraReverse;
    this.ivMicrophone = ivMicrophone;
    this.ivNavControl = ivNavControl;
    this.ivQuit = ivQuit;
    this.markContainer = markContainer;
    this.nav = nav;
    this.navCameraControl = navCameraControl;
    this.navCameraSwitch = navCameraSwitch;
    this.navInteractiveRichMedia = navInteractiveRichMedia;
    this.navMark = navMark;
    this.navMeetingMember = navMeetingMember;
    this.navMore = navMore;
    this.timer = timer;
    this.toolbar = toolbar;
    this.tvLinkMicrophone = tvLinkMicrophone;
    this.tvMemberVolume = tvMemberVolume;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public AdvancedDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the XML root that need a parent are not applied
   * and the view comes back detached.
   */
  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the inflated root itself and not the
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only once the view has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Lookups run in the order written, and the first null breaks out with id set to that view.
    // For example, if both iv_camera and timer are missing, only iv_camera is reported.
    missingId: {
      id = R.id.ar_material_view;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException instead of taking the
      // missing-view path.
      ArMaterialView arMaterialView = ViewBindings.findChildViewById(rootView, id);
      if (arMaterialView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // Declared as plain View, so a view of any class carrying the bottom_line id satisfies this
      // lookup.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_mark_expand;
      ImageButton btnMarkExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkExpand == null) {
        break missingId;
      }

      id = R.id.btn_mark_finish;
      RTextView btnMarkFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkFinish == null) {
        break missingId;
      }

      id = R.id.camera_list_view;
      MeetingCameraListView cameraListView = ViewBindings.findChildViewById(rootView, id);
      if (cameraListView == null) {
        break missingId;
      }

      // The root is taken directly instead of being found by id, and this cast throws
      // ClassCastException if the layout's root is another type. id keeps the camera_list_view
      // value here. That is harmless because id is reassigned before the next possible break.
      AdvancedDrawerLayout drawerLayout = (AdvancedDrawerLayout) rootView;

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera_reverse;
      ImageView ivCameraReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraReverse == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_nav_control;
      RoundImageView ivNavControl = ViewBindings.findChildViewById(rootView, id);
      if (ivNavControl == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.mark_container;
      FrameLayout markContainer = ViewBindings.findChildViewById(rootView, id);
      if (markContainer == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.nav_camera_control;
      RTextView navCameraControl = ViewBindings.findChildViewById(rootView, id);
      if (navCameraControl == null) {
        break missingId;
      }

      id = R.id.nav_camera_switch;
      RTextView navCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (navCameraSwitch == null) {
        break missingId;
      }

      id = R.id.nav_interactive_rich_media;
      RTextView navInteractiveRichMedia = ViewBindings.findChildViewById(rootView, id);
      if (navInteractiveRichMedia == null) {
        break missingId;
      }

      id = R.id.nav_mark;
      RTextView navMark = ViewBindings.findChildViewById(rootView, id);
      if (navMark == null) {
        break missingId;
      }

      id = R.id.nav_meeting_member;
      RTextView navMeetingMember = ViewBindings.findChildViewById(rootView, id);
      if (navMeetingMember == null) {
        break missingId;
      }

      id = R.id.nav_more;
      RedPointRTextView navMore = ViewBindings.findChildViewById(rootView, id);
      if (navMore == null) {
        break missingId;
      }

      id = R.id.timer;
      MyChronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Unlike the toolbar field in the apply-audit and member bindings, this one is a
      // RelativeLayout, so Toolbar methods cannot be called on it.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_link_microphone;
      TextView tvLinkMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_member_volume;
      TextView tvMemberVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberVolume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      RelativeLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast repeats the one made for
      // drawerLayout, so the first and seventh arguments are the same object.
      return new ActivityMeetingBinding((AdvancedDrawerLayout) rootView, arMaterialView, bottomLine,
          btnMarkExpand, btnMarkFinish, cameraListView, drawerLayout, ivCamera, ivCameraReverse,
          ivMicrophone, ivNavControl, ivQuit, markContainer, nav, navCameraControl, navCameraSwitch,
          navInteractiveRichMedia, navMark, navMeetingMember, navMore, timer, toolbar,
          tvLinkMicrophone, tvMemberVolume, tvTitle, videoContainer, videoView);
    }
    // The message carries the full resource name from getResourceName, for example
    // package:id/video_view when only video_view is absent, which points straight at the layout
    // entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
