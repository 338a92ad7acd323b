/*
 * Wraps the meeting_member_list_item_emcee_off layout in typed final fields for its avatar, camera
 * and microphone icons, more button, device count and name, so callers never search the tree
 * again. Both inflate overloads build the view tree and pass it to bind, and bind creates the one
 * instance. A caller that already holds an inflated root can call bind directly.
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

public final class MeetingMemberListItemEmceeOffBinding implements ViewBinding {
    /**
     * This is the object getRoot returns. bind casts the inflated root to AspectRatioRoundView, so
     * a layout whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final AspectRatioRoundView rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivMicrophone;

    @NonNull
    public final RoundImageView ivMore;

    @NonNull
    public final TextView tvDeviceCount;

    @NonNull
    public final RTextView tvName;

    private MeetingMemberListItemEmceeOffBinding(@NonNull AspectRatioRoundView rootView,
            @NonNull RoundImageView ivAvatar, @NonNull ImageView ivCamera,
            @NonNull ImageView ivMicrophone, @NonNull RoundImageView ivMore,
            @NonNull TextView tvDeviceCount, @NonNull RTextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivMicrophone = ivMicrophone;
        this.ivMore = ivMore;
        this.tvDeviceCount = tvDeviceCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public AspectRatioRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMemberListItemEmceeOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout parameters of the matching
        // type. Attachment is passed as false and done below with addView, so bind always gets the
        // item's own root and not the parent. With attachToParent true, the parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.meeting_member_list_item_emcee_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMemberListItemEmceeOffBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Every lookup writes its id into the shared variable before searching, so a null result
        // that breaks out leaves id naming exactly the missing child. Lookups stop at the first
        // failure: if iv_avatar is found but iv_camera is not, id holds R.id.iv_camera and the
        // other four are never searched.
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

            return new MeetingMemberListItemEmceeOffBinding((AspectRatioRoundView) rootView,
                    ivAvatar, ivCamera, ivMicrophone, ivMore, tvDeviceCount, tvName);
        }
        // Only a break reaches this line. getResourceName turns the numeric id into its
        // package-qualified entry name, so the message ends with something like id/iv_camera
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
