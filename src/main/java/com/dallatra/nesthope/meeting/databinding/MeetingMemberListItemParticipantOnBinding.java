/*
 * Holds the twelve views of the meeting_member_list_item_participant_on layout. That is the
 * participant controls plus a detail RelativeLayout and a video FrameLayout. Either inflate
 * overload produces the root and passes it to bind. bind walks eleven child ids in a fixed order,
 * jumps to a single error path at the first one it cannot find, and otherwise builds the binding.
 * Because of this, no public field is ever null on a returned instance. getRoot exposes the root
 * as an AspectRatioRoundView, and the cast in bind throws if the inflated root is another type.
 */
package com.dallatra.nesthope.meeting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemParticipantOnBinding implements ViewBinding {
    /**
     * This is the AspectRatioRoundView returned by getRoot. It is private, so callers reach the
     * root only through that method.
     */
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

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private MeetingMemberListItemParticipantOnBinding(@NonNull AspectRatioRoundView rootView,
            @NonNull RelativeLayout detailLayout, @NonNull RoundImageView ivAvatar,
            @NonNull ImageView ivCamera, @NonNull ImageView ivCameraControl,
            @NonNull ImageView ivMark, @NonNull ImageView ivMicrophone,
            @NonNull RoundImageView ivMore, @NonNull ImageView ivSplitScreen,
            @NonNull TextView tvDeviceCount, @NonNull RTextView tvName,
            @NonNull FrameLayout videoContainer) {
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
            @NonNull LayoutInflater inflater) {
        // This overload delegates with a null parent and no attachment, so the caller must add the
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOnBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false here so that the inflater returns the item root and not the
        // parent. The parent argument still lets it create layout parameters of the parent's type.
        // attachToParent true then needs a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.meeting_member_list_item_participant_on, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOnBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Each step records the sought id in the shared variable before searching, so a break
        // carries the id of the first absent child. Searches run in declaration order and stop at
        // the first failure. With detail_layout present and iv_avatar missing, id becomes
        // R.id.iv_avatar, and the nine later ids are never checked.
        missingId: {
            id = R.id.detail_layout;
            RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_camera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_camera_control;
            ImageView ivCameraControl = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraControl == null) {
                break missingId;
            }

            id = R.id.iv_mark;
            ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.iv_microphone;
            ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (ivMicrophone == null) {
                break missingId;
            }

            id = R.id.iv_more;
            RoundImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_split_screen;
            ImageView ivSplitScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivSplitScreen == null) {
                break missingId;
            }

            id = R.id.tv_device_count;
            TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            RTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // Only a lookup of all eleven children reaches this line. The argument list must
            // mirror the constructor's parameter order. Several arguments share the ImageView
            // type, so swapping two of them would compile silently but bind the wrong views.
            return new MeetingMemberListItemParticipantOnBinding((AspectRatioRoundView) rootView,
                    detailLayout, ivAvatar, ivCamera, ivCameraControl, ivMark, ivMicrophone, ivMore, ivSplitScreen, tvDeviceCount, tvName, videoContainer);
        }
        // This line turns the leftover numeric id into its resource name so the message identifies
        // the missing child by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
