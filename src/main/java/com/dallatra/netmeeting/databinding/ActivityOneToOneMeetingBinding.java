/*
 * Binds the views of the one-to-one meeting layout to typed final fields, so callers need no
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each required child by ID and throws if one is absent, so the private constructor runs
 * only when all are found and every field of a returned instance is non-null. The layout's root
 * must be a DrawerLayout, and it is held twice: privately for getRoot and publicly as
 * drawerLayout. The public rootView field is a different view, the RelativeLayout with ID
 * root_view inside that root.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.ArMaterialView;
import com.dallatra.netmeeting.widgets.MyChronometer;
import com.dallatra.netmeeting.widgets.RedPointRTextView;

import net.csdn.roundview.RoundImageView;

public final class ActivityOneToOneMeetingBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView_;

  @NonNull
  public final ArMaterialView arMaterialView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageButton btnMarkExpand;

  @NonNull
  public final RTextView btnMarkFinish;

  @NonNull
  public final DrawerLayout drawerLayout;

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
  public final RedPointRTextView navChat;

  @NonNull
  public final RTextView navMark;

  @NonNull
  public final RTextView navScreenContentSwitch;

  @NonNull
  public final RelativeLayout rootView;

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
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout viewPagerStateLayout;

  @NonNull
  public final View viewer1;

  @NonNull
  public final View viewer2;

  /**
   * Only bind calls this constructor, after each lookup has succeeded, so it stores the references
   * without checking them.
   */
  private ActivityOneToOneMeetingBinding(@NonNull DrawerLayout rootView_,
      @NonNull ArMaterialView arMaterialView, @NonNull View bottomLine,
      @NonNull ImageButton btnMarkExpand, @NonNull RTextView btnMarkFinish,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivCamera,
      @NonNull ImageView ivCameraReverse, @NonNull ImageView ivMicrophone,
      @NonNull RoundImageView ivNavControl, @NonNull ImageView ivQuit,
      @NonNull FrameLayout markContainer, @NonNull LinearLayout nav,
      @NonNull RedPointRTextView navChat, @NonNull RTextView navMark,
      @NonNull RTextView navScreenContentSwitch, @NonNull RelativeLayout rootView,
      @NonNull MyChronometer timer, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvLinkMicrophone, @NonNull TextView tvMemberVolume,
      @NonNull RTextView tvTitle, @NonNull ViewPager2 viewPager,
      @NonNull LinearLayout viewPagerStateLayout, @NonNull View viewer1, @NonNull View viewer2) {
    this.rootView_ = rootView_;
    this.arMaterialView = arMaterialView;
    this.bottomLine = bottomLine;
    this.btnMarkExpand = btnMarkExpand;
    this.btnMarkFinish = btnMarkFinish;
    this.drawerLayout = drawerLayout;
    this.ivCamera = ivCamera;
    this.ivCameraReverse = ivCameraReverse;
    this.ivMicrophone = ivMicrophone;
    this.ivNavControl = ivNavControl;
    this.ivQuit = ivQuit;
    this.markContainer = markContainer;
    this.nav = nav;
    this.navChat = navChat;
    this.navMark = navMark;
    this.navScreenContentSwitch = navScreenContentSwitch;
    this.rootView = rootView;
    this.timer = timer;
    this.toolbar = toolbar;
    this.tvLinkMicrophone = tvLinkMicrophone;
    this.tvMemberVolume = tvMemberVolume;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewPagerStateLayout = viewPagerStateLayout;
    this.viewer1 = viewer1;
    this.viewer2 = viewer2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityOneToOneMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneToOneMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while leaving the view detached, so inflate returns the layout root itself rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_one_to_one_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneToOneMeetingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block with id still holding the ID just tried, and the code
    // after the block turns that ID into the error message; the return inside is reached only when
    // nothing is missing.
    missingId: {
      // The order of lookups decides which ID is reported when several are missing: if both
      // bottom_line and timer are absent, the break at bottom_line fires first and only
      // bottom_line is named.
      id = R.id.ar_material_view;
      ArMaterialView arMaterialView = rootView.findViewById(id);
      if (arMaterialView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_mark_expand;
      ImageButton btnMarkExpand = rootView.findViewById(id);
      if (btnMarkExpand == null) {
        break missingId;
      }

      id = R.id.btn_mark_finish;
      RTextView btnMarkFinish = rootView.findViewById(id);
      if (btnMarkFinish == null) {
        break missingId;
      }

      // The root is cast here without a lookup, between the btn_mark_finish and iv_camera lookups;
      // a root that is not a DrawerLayout throws ClassCastException at this point, not the
      // missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera_reverse;
      ImageView ivCameraReverse = rootView.findViewById(id);
      if (ivCameraReverse == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = rootView.findViewById(id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_nav_control;
      RoundImageView ivNavControl = rootView.findViewById(id);
      if (ivNavControl == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.mark_container;
      FrameLayout markContainer = rootView.findViewById(id);
      if (markContainer == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.nav_chat;
      RedPointRTextView navChat = rootView.findViewById(id);
      if (navChat == null) {
        break missingId;
      }

      id = R.id.nav_mark;
      RTextView navMark = rootView.findViewById(id);
      if (navMark == null) {
        break missingId;
      }

      id = R.id.nav_screen_content_switch;
      RTextView navScreenContentSwitch = rootView.findViewById(id);
      if (navScreenContentSwitch == null) {
        break missingId;
      }

      // This local, named rootView_, is the child RelativeLayout with ID root_view; it goes to the
      // constructor's rootView parameter, while the constructor's rootView_ receives the
      // DrawerLayout root.
      id = R.id.root_view;
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.timer;
      MyChronometer timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_link_microphone;
      TextView tvLinkMicrophone = rootView.findViewById(id);
      if (tvLinkMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_member_volume;
      TextView tvMemberVolume = rootView.findViewById(id);
      if (tvMemberVolume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_state_layout;
      LinearLayout viewPagerStateLayout = rootView.findViewById(id);
      if (viewPagerStateLayout == null) {
        break missingId;
      }

      id = R.id.viewer1;
      View viewer1 = rootView.findViewById(id);
      if (viewer1 == null) {
        break missingId;
      }

      id = R.id.viewer2;
      View viewer2 = rootView.findViewById(id);
      if (viewer2 == null) {
        break missingId;
      }

      // The first argument and drawerLayout are the same object, the root cast twice.
      return new ActivityOneToOneMeetingBinding((DrawerLayout) rootView, arMaterialView, bottomLine,
          btnMarkExpand, btnMarkFinish, drawerLayout, ivCamera, ivCameraReverse, ivMicrophone,
          ivNavControl, ivQuit, markContainer, nav, navChat, navMark, navScreenContentSwitch,
          rootView_, timer, toolbar, tvLinkMicrophone, tvMemberVolume, tvTitle, viewPager,
          viewPagerStateLayout, viewer1, viewer2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example the one
    // for R.id.viewer2 if that lookup failed, so the message shows a readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
