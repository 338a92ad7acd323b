/*
 * Gathers the ten views of the meeting_member_list_item_participant_off layout into final fields.
 * Compared with the other member item bindings, it adds camera-control, mark and split-screen
 * icons. inflate creates the tree and defers to bind, which checks nine children in a fixed order
 * and constructs the binding only when all of them exist. The root must be an
 * AspectRatioRoundView, and getRoot returns it typed as that class.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemParticipantOffBinding implements ViewBinding {
    /**
     * This field is private and is exposed only through getRoot. It is the same object passed to
     * bind, cast to AspectRatioRoundView.
     */
    @NonNull
    private final AspectRatioRoundView rootView;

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

    private MeetingMemberListItemParticipantOffBinding(@NonNull AspectRatioRoundView rootView,
            @NonNull RoundImageView ivAvatar, @NonNull ImageView ivCamera,
            @NonNull ImageView ivCameraControl, @NonNull ImageView ivMark,
            @NonNull ImageView ivMicrophone, @NonNull RoundImageView ivMore,
            @NonNull ImageView ivSplitScreen, @NonNull TextView tvDeviceCount,
            @NonNull RTextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivCameraControl = ivCameraControl;
        this.ivMark = ivMark;
        this.ivMicrophone = ivMicrophone;
        this.ivMore = ivMore;
        this.ivSplitScreen = ivSplitScreen;
        this.tvDeviceCount = tvDeviceCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public AspectRatioRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMemberListItemParticipantOffBinding inflate(
            @NonNull LayoutInflater inflater) {
        // This overload is the same as calling the three-argument form with a null parent and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOffBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater size the root's layout
        // parameters for that parent while leaving the tree detached. The explicit addView below
        // then attaches it only on request. attachToParent true with a null parent throws a
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.meeting_member_list_item_participant_off, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOffBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Before each search, id is set to the id being sought. The first null result breaks out
        // with that id still set, so the exception below names the first missing child in this
        // order and never a later one. Example: iv_avatar, iv_camera and iv_camera_control are
        // found but iv_mark is missing, so id is R.id.iv_mark and the last five lookups are
        // skipped.
        missingId: {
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

            // The argument order must match the constructor parameters exactly. Five of these
            // children are plain ImageViews, so a transposed pair such as ivCamera and
            // ivCameraControl would compile but wire each field to the wrong icon.
            return new MeetingMemberListItemParticipantOffBinding((AspectRatioRoundView) rootView,
                    ivAvatar, ivCamera, ivCameraControl, ivMark, ivMicrophone, ivMore, ivSplitScreen, tvDeviceCount, tvName);
        }
        // This line runs only after a break. The numeric id becomes its package-qualified resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
