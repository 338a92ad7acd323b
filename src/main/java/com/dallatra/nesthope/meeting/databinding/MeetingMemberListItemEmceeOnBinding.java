/*
 * Holds the eight views of the meeting_member_list_item_emcee_on layout: the root, a detail
 * RelativeLayout, a video FrameLayout, and the avatar, camera, microphone, more and name views.
 * The two inflate overloads differ only in whether a parent is supplied, and both finish in bind.
 * bind searches for seven children by id and either returns a fully populated binding or throws,
 * so every public field is non-null once construction succeeds.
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

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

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

    /**
     * This is the last child bind searches for. If it and any earlier child are both absent, the
     * exception names the earlier one.
     */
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
    public static MeetingMemberListItemEmceeOnBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build layout parameters from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is fixed at false, so the returned View is the
        // item root that bind must receive. Attaching is done separately through addView, which
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.meeting_member_list_item_emcee_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOnBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below with id
        // still set to that child's id. Only a complete set of seven reaches the constructor call.
        // For example, a layout without detail_layout fails on the very first search and reports
        // detail_layout.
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

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // The arguments must keep the constructor's parameter order. The two ImageViews share
            // a type, so swapping ivCamera and ivMicrophone would still compile but would bind
            // each field to the other icon.
            return new MeetingMemberListItemEmceeOnBinding((AspectRatioRoundView) rootView,
                    detailLayout, ivAvatar, ivCamera, ivMicrophone, ivMore, tvName, videoContainer);
        }
        // This line builds a readable message from the resource name of the id left over from the
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
