/*
 * Holds direct references to the views of the one-to-one meeting screen layout so callers can
 * reach them without repeated lookups. A caller gets an instance in one of two ways: by inflating
 * the layout through either inflate overload, or by passing an already inflated tree to bind. Both
 * paths end in bind, the only place the private constructor is called. bind looks up each required
 * id in a fixed order, stops at the first one not found and throws with that id's resource name.
 * The root must be a DrawerLayout and is exposed both through getRoot and through the drawerLayout
 * field.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.ArMaterialView;
import com.dallatra.nesthope.meeting.widgets.MyChronometer;
import com.dallatra.nesthope.meeting.widgets.RedPointRTextView;

import net.csdn.roundview.RoundImageView;

public final class ActivityOneToOneMeetingBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind stores the same DrawerLayout object here and in
     * drawerLayout.
     */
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

    /**
     * Not looked up by id: bind casts the root to DrawerLayout, so this is the same object that
     * getRoot returns.
     */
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

    /**
     * Found by the id root_view, so it is a RelativeLayout child of the root and not the root
     * itself; the root lives in the private rootView_ field.
     */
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
     * Private so that instances only come from bind, which has already checked each looked-up
     * argument for null; the first argument becomes rootView_ and rootView1 becomes the public
     * rootView field.
     */
    private ActivityOneToOneMeetingBinding(@NonNull DrawerLayout rootView,
        @NonNull ArMaterialView arMaterialView, @NonNull View bottomLine,
        @NonNull ImageButton btnMarkExpand, @NonNull RTextView btnMarkFinish,
        @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivCamera,
        @NonNull ImageView ivCameraReverse, @NonNull ImageView ivMicrophone,
        @NonNull RoundImageView ivNavControl, @NonNull ImageView ivQuit,
        @NonNull FrameLayout markContainer, @NonNull LinearLayout nav,
        @NonNull RedPointRTextView navChat, @NonNull RTextView navMark,
        @NonNull RTextView navScreenContentSwitch, @NonNull RelativeLayout rootView1,
        @NonNull MyChronometer timer, @NonNull RelativeLayout toolbar,
        @NonNull TextView tvLinkMicrophone, @NonNull TextView tvMemberVolume,
        @NonNull RTextView tvTitle, @NonNull ViewPager2 viewPager,
        @NonNull LinearLayout viewPagerStateLayout, @NonNull View viewer1, @NonNull View viewer2) {
        this.rootView_ = rootView;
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
        this.rootView = rootView1;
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
        // Satisfies ViewBinding, so code written against the interface can use the whole tree, for
        // example as an activity's content view.
        return rootView_;
    }

    @NonNull
    public static ActivityOneToOneMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to turn the root element's layout
        // attributes into layout params, so those attributes have no effect until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneToOneMeetingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated with attach false and then added by hand.
        // LayoutInflater.inflate with attach true returns the parent rather than the new view, and
        // bind needs the new view as its root.
        View root = inflater.inflate(R.layout.activity_one_to_one_meeting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every field except rootView_ and drawerLayout comes from an id lookup under rootView. The
     * tree needs the ids and view types of activity_one_to_one_meeting for this to succeed.
     */
    @NonNull
    public static ActivityOneToOneMeetingBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        // Example: if the lookups for ar_material_view, bottom_line and both buttons succeed but
        // iv_camera is missing, id still holds R.id.iv_camera when the break lands after the
        // block. The exception names that id, and no later id is searched.
        missingId: {
            id = R.id.ar_material_view;
            // The result is assigned to the declared type without a check, so a view with the
            // right id but a different class fails with a ClassCastException here rather than with
            // the missing-view error.
            ArMaterialView arMaterialView = ViewBindings.findChildViewById(rootView, id);
            if (arMaterialView == null) {
                break missingId;
            }

            id = R.id.bottom_line;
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

            // No id is assigned before this cast, so a root that is not a DrawerLayout fails with
            // a ClassCastException instead of the missing-view message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

            id = R.id.nav_chat;
            RedPointRTextView navChat = ViewBindings.findChildViewById(rootView, id);
            if (navChat == null) {
                break missingId;
            }

            id = R.id.nav_mark;
            RTextView navMark = ViewBindings.findChildViewById(rootView, id);
            if (navMark == null) {
                break missingId;
            }

            id = R.id.nav_screen_content_switch;
            RTextView navScreenContentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (navScreenContentSwitch == null) {
                break missingId;
            }

            // This child is passed on as rootView1 and ends up in the public rootView field, even
            // though the method's root parameter shares that name.
            id = R.id.root_view;
            RelativeLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
            if (rootView1 == null) {
                break missingId;
            }

            id = R.id.timer;
            MyChronometer timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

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

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_pager_state_layout;
            LinearLayout viewPagerStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerStateLayout == null) {
                break missingId;
            }

            id = R.id.viewer1;
            View viewer1 = ViewBindings.findChildViewById(rootView, id);
            if (viewer1 == null) {
                break missingId;
            }

            id = R.id.viewer2;
            View viewer2 = ViewBindings.findChildViewById(rootView, id);
            if (viewer2 == null) {
                break missingId;
            }

            // Reached only after all 24 lookups succeed; the root is cast again here, so the first
            // argument and drawerLayout hold the same object.
            return new ActivityOneToOneMeetingBinding((DrawerLayout) rootView, arMaterialView,
                bottomLine, btnMarkExpand, btnMarkFinish, drawerLayout, ivCamera, ivCameraReverse,
                ivMicrophone, ivNavControl, ivQuit, markContainer, nav, navChat, navMark,
                navScreenContentSwitch, rootView1, timer, toolbar, tvLinkMicrophone,
                tvMemberVolume, tvTitle, viewPager, viewPagerStateLayout, viewer1, viewer2);
        }
        // Only reached through a break, so id is always one that was searched for and not found;
        // getResourceName turns it into the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException, not a layout or resource exception, for any missing
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
