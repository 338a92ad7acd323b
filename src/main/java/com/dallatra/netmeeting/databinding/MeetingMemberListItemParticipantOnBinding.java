/*
 * Holds typed references to the eleven child views of the fuller member-list item layout. Beyond
 * the avatar, icon, count and name views, it adds a detail layout and a video FrameLayout. All
 * resolution happens in bind: both inflate overloads end there, and it either returns a fully
 * populated, unchangeable holder or throws for the first id it cannot find. getRoot exposes the
 * aspect-ratio round root, typed as that class.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemParticipantOnBinding implements ViewBinding {
    @NonNull
    private final AspectRatioRoundView rootView;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCameraControl;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final ImageView ivMicrophone;

    @NonNull
    public final RoundImageView ivMore;

    @NonNull
    public final ImageView ivSplitScreen;

    @NonNull
    public final TextView tvDeviceCount;

    @NonNull
    public final RTextView tvName;

    @NonNull
    public final FrameLayout videoContainer;

    private MeetingMemberListItemParticipantOnBinding(@NonNull AspectRatioRoundView rootView,
            @NonNull RelativeLayout detailLayout, @NonNull RoundImageView ivAvatar,
            @NonNull ImageView ivCamera, @NonNull ImageView ivCameraControl,
            @NonNull ImageView ivMark, @NonNull ImageView ivMicrophone,
            @NonNull RoundImageView ivMore, @NonNull ImageView ivSplitScreen,
            @NonNull TextView tvDeviceCount, @NonNull RTextView tvName,
            @NonNull FrameLayout videoContainer) {
        // Only bind calls this private constructor, and only after every argument has passed its
        // null check, which keeps the @NonNull promises on the public fields true.
        this.rootView = rootView;
        this.detailLayout = detailLayout;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivCameraControl = ivCameraControl;
        this.ivMark = ivMark;
        this.ivMicrophone = ivMicrophone;
        this.ivMore = ivMore;
        this.ivSplitScreen = ivSplitScreen;
        this.tvDeviceCount = tvDeviceCount;
        this.tvName = tvName;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public AspectRatioRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMemberListItemParticipantOnBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Delegates with a null parent and no attach, so the item comes back free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOnBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // If the inflater were given attachToParent directly, it would return the parent itself,
        // and bind would then search and cast the parent; inflating detached avoids that.
        View root = inflater.inflate(R.layout.meeting_member_list_item_participant_on, parent, false);
        // The parent is only touched when attachToParent is true; a null parent combined with true
        // fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOnBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order detail_layout, iv_avatar, iv_camera and onward to
        // video_container. When several views are missing, only the earliest in this sequence is
        // reported.
        missingId: {
            id = R.id.detail_layout;
            // findViewById searches the root and its descendants and returns the first match, so a
            // repeated id elsewhere in the tree could bind a different view than the one meant.
            RelativeLayout detailLayout = rootView.findViewById(id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_camera;
            ImageView ivCamera = rootView.findViewById(id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_camera_control;
            ImageView ivCameraControl = rootView.findViewById(id);
            if (ivCameraControl == null) {
                break missingId;
            }

            id = R.id.iv_mark;
            ImageView ivMark = rootView.findViewById(id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.iv_microphone;
            ImageView ivMicrophone = rootView.findViewById(id);
            if (ivMicrophone == null) {
                break missingId;
            }

            id = R.id.iv_more;
            RoundImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_split_screen;
            ImageView ivSplitScreen = rootView.findViewById(id);
            if (ivSplitScreen == null) {
                break missingId;
            }

            id = R.id.tv_device_count;
            TextView tvDeviceCount = rootView.findViewById(id);
            if (tvDeviceCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            RTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast of rootView can still throw
            // ClassCastException if the layout's root is of another type.
            return new MeetingMemberListItemParticipantOnBinding((AspectRatioRoundView) rootView,
                    detailLayout, ivAvatar, ivCamera, ivCameraControl, ivMark, ivMicrophone, ivMore,
                    ivSplitScreen, tvDeviceCount, tvName, videoContainer);
        }
        // getResourceName turns the numeric id into a package:type/name string; for example, a
        // missing video container yields a name ending in id/video_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
