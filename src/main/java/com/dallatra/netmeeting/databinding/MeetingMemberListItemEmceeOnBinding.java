/*
 * Wraps one inflated member-list item layout whose root is an aspect-ratio round view, and keeps
 * typed references to its seven child views so callers skip repeated lookups. Both inflate
 * overloads end in bind, which resolves every child id once, in a fixed order. It either builds
 * the holder or throws, naming the first id it could not find. All fields are final and set only
 * by the private constructor, so a binding never changes after creation.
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

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;

import net.csdn.roundview.RoundImageView;

public final class MeetingMemberListItemEmceeOnBinding implements ViewBinding {
    @NonNull
    private final AspectRatioRoundView rootView;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivMicrophone;

    @NonNull
    public final RoundImageView ivMore;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final FrameLayout videoContainer;

    private MeetingMemberListItemEmceeOnBinding(@NonNull AspectRatioRoundView rootView,
            @NonNull RelativeLayout detailLayout, @NonNull RoundImageView ivAvatar,
            @NonNull ImageView ivCamera, @NonNull ImageView ivMicrophone,
            @NonNull RoundImageView ivMore, @NonNull TextView tvName,
            @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.detailLayout = detailLayout;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivMicrophone = ivMicrophone;
        this.ivMore = ivMore;
        this.tvName = tvName;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public AspectRatioRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMemberListItemEmceeOnBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent is passed, so the root's own layout_* attributes are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOnBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates detached and attaches by hand below; passing parent still lets the
        // inflater build layout params for it. With attachToParent true and a null parent, the
        // addView call throws a NullPointerException.
        View root = inflater.inflate(R.layout.meeting_member_list_item_emcee_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOnBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names exactly the view that was
        // absent.
        int id;
        // Leaving this labeled block by break skips the successful return and falls through to the
        // error path below.
        missingId: {
            id = R.id.detail_layout;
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

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not an
            // aspect-ratio round view, even when every child id exists.
            return new MeetingMemberListItemEmceeOnBinding((AspectRatioRoundView) rootView,
                    detailLayout, ivAvatar, ivCamera, ivMicrophone, ivMore, tvName,
                    videoContainer);
        }
        // For example, if detail_layout is present but iv_avatar is not, id still holds the avatar
        // id here and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
