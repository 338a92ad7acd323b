/*
 * Gathers the views of the activity_meeting layout into public final fields in one pass, with an
 * AdvancedDrawerLayout as the root. Callers get an instance through inflate, which delegates to
 * bind, or by calling bind on an existing root. bind looks up twenty-five views by id in a fixed
 * order and casts each to the type its field declares. It stops at the first missing view with a
 * NullPointerException that names it. The drawerLayout field needs no lookup because it is the
 * root itself.
 */
package com.dallatra.netmeeting.databinding;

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

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AdvancedDrawerLayout;
import com.dallatra.netmeeting.widgets.ArMaterialView;
import com.dallatra.netmeeting.widgets.MeetingCameraListView;
import com.dallatra.netmeeting.widgets.MyChronometer;
import com.dallatra.netmeeting.widgets.RedPointRTextView;

import net.csdn.roundview.RoundImageView;

public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * The inflated root. getRoot returns it, every lookup in bind searches beneath it, and it is the
   * same object as drawerLayout.
   */
  @NonNull
  private final AdvancedDrawerLayout rootView;

  @NonNull
  public final ArMaterialView arMaterialView;

  /**
   * Kept as a plain View because bind assigns it without a cast, so any view type may carry the
   * bottom_line id.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageButton btnMarkExpand;

  @NonNull
  public final RTextView btnMarkFinish;

  @NonNull
  public final MeetingCameraListView cameraListView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same drawer layout.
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

  /**
   * Declared as a RelativeLayout, so the view with id toolbar in this layout must be a
   * RelativeLayout or bind fails with a ClassCastException.
   */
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

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from the XML are not turned into layout
    // params, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's root rather than the
    // parent. When attachToParent is true the root is then added by hand, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every missing lookup one exit, and id holds the resource of the failed
    // lookup when control leaves the block. For example, if nav_camera_switch is absent, the
    // thirteen lookups before it succeed and the message names nav_camera_switch, not any later
    // missing view.
    missingId: {
      id = R.id.ar_material_view;
      ArMaterialView arMaterialView = (ArMaterialView) rootView.findViewById(id);
      if (arMaterialView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_mark_expand;
      ImageButton btnMarkExpand = (ImageButton) rootView.findViewById(id);
      if (btnMarkExpand == null) {
        break missingId;
      }

      id = R.id.btn_mark_finish;
      RTextView btnMarkFinish = (RTextView) rootView.findViewById(id);
      if (btnMarkFinish == null) {
        break missingId;
      }

      id = R.id.camera_list_view;
      MeetingCameraListView cameraListView = (MeetingCameraListView) rootView.findViewById(id);
      if (cameraListView == null) {
        break missingId;
      }

      // There is no lookup and no null check here because the root is cast directly. A root that
      // is not an AdvancedDrawerLayout throws ClassCastException at this point, after the five
      // earlier lookups have passed, rather than the missing-view error.
      AdvancedDrawerLayout drawerLayout = (AdvancedDrawerLayout) rootView;

      id = R.id.iv_camera;
      ImageView ivCamera = (ImageView) rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera_reverse;
      ImageView ivCameraReverse = (ImageView) rootView.findViewById(id);
      if (ivCameraReverse == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = (ImageView) rootView.findViewById(id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_nav_control;
      RoundImageView ivNavControl = (RoundImageView) rootView.findViewById(id);
      if (ivNavControl == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = (ImageView) rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.mark_container;
      FrameLayout markContainer = (FrameLayout) rootView.findViewById(id);
      if (markContainer == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout nav = (LinearLayout) rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.nav_camera_control;
      RTextView navCameraControl = (RTextView) rootView.findViewById(id);
      if (navCameraControl == null) {
        break missingId;
      }

      id = R.id.nav_camera_switch;
      RTextView navCameraSwitch = (RTextView) rootView.findViewById(id);
      if (navCameraSwitch == null) {
        break missingId;
      }

      id = R.id.nav_interactive_rich_media;
      RTextView navInteractiveRichMedia = (RTextView) rootView.findViewById(id);
      if (navInteractiveRichMedia == null) {
        break missingId;
      }

      id = R.id.nav_mark;
      RTextView navMark = (RTextView) rootView.findViewById(id);
      if (navMark == null) {
        break missingId;
      }

      id = R.id.nav_meeting_member;
      RTextView navMeetingMember = (RTextView) rootView.findViewById(id);
      if (navMeetingMember == null) {
        break missingId;
      }

      id = R.id.nav_more;
      // navMore is cast to RedPointRTextView while the other nav entries are RTextView, so the
      // view declared in the XML must match that subtype.
      RedPointRTextView navMore = (RedPointRTextView) rootView.findViewById(id);
      if (navMore == null) {
        break missingId;
      }

      id = R.id.timer;
      MyChronometer timer = (MyChronometer) rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_link_microphone;
      TextView tvLinkMicrophone = (TextView) rootView.findViewById(id);
      if (tvLinkMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_member_volume;
      TextView tvMemberVolume = (TextView) rootView.findViewById(id);
      if (tvMemberVolume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RTextView tvTitle = (RTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = (LinearLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      RelativeLayout videoView = (RelativeLayout) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed once as rootView and again as drawerLayout, so both fields point at one
      // view.
      return new ActivityMeetingBinding((AdvancedDrawerLayout) rootView, arMaterialView,
          bottomLine, btnMarkExpand, btnMarkFinish, cameraListView, drawerLayout, ivCamera,
          ivCameraReverse, ivMicrophone, ivNavControl, ivQuit, markContainer, nav, navCameraControl,
          navCameraSwitch, navInteractiveRichMedia, navMark, navMeetingMember, navMore, timer,
          toolbar, tvLinkMicrophone, tvMemberVolume, tvTitle, videoContainer, videoView);
    }
    // Reached only through a break, when id names the first view not found. getResourceName
    // converts it to a name such as package:id/nav for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
