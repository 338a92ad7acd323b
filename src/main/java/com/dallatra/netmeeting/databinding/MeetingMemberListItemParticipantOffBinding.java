/*
 * Binds the member-list item variant with nine child views under an aspect-ratio round root: an
 * avatar, several icon views, a device count text and a name text. inflate creates the view tree
 * and hands it to bind, which checks each child id in turn. The holder exists only when all nine
 * are found. Unlike the variants with detail_layout and video_container, this one has neither, so
 * code that uses those fields cannot use this binding.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemParticipantOffBinding implements ViewBinding {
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

    /**
     * Typed as RTextView rather than TextView; if the layout's tv_name is a plain TextView, the
     * assignment in bind throws ClassCastException.
     */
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
            @NonNull LayoutInflater inflater
    ) {
        // Convenience form for callers without a container; the root is returned unattached, and
        // its own layout_* attributes are not applied against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOffBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is never forwarded to the inflater. Attaching is done separately below,
        // so bind always receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.meeting_member_list_item_participant_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemParticipantOffBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below follows one pattern: record the id, search the tree, and break out on
        // null so the shared code after the block can report it.
        missingId: {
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

            // Last check; its id is reported only if every earlier view was found.
            id = R.id.tv_name;
            RTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Children are passed in the same order as the constructor parameters. Swapping two
            // ImageView arguments would still compile but bind the wrong views to the fields.
            return new MeetingMemberListItemParticipantOffBinding((AspectRatioRoundView) rootView,
                    ivAvatar, ivCamera, ivCameraControl, ivMark, ivMicrophone, ivMore,
                    ivSplitScreen, tvDeviceCount, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
