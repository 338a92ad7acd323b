/*
 * Wraps an inflated member_invite_already_in_list_item row, a FrameLayout holding a RoundImageView
 * avatar and a name TextView. Both inflate overloads call bind, which finds each child by id and
 * passes them to the private constructor. No binding exists with a null field: a missing view
 * raises an exception that names its resource.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

/** @noinspection nullability*/
public final class MemberInviteAlreadyInListItemBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot needs no cast for callers.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    private MemberInviteAlreadyInListItemBinding(@NonNull FrameLayout rootView,
            @NonNull RoundImageView ivAvatar, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberInviteAlreadyInListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberInviteAlreadyInListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The attach is done by the explicit addView,
        // which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.member_invite_already_in_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberInviteAlreadyInListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups stop at the first miss. If iv_avatar is missing, tv_name is never searched, and
        // the message names iv_avatar.
        missingId: {
            id = R.id.iv_avatar;
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException rather
            // than the missing-view error.
            return new MemberInviteAlreadyInListItemBinding((FrameLayout) rootView, ivAvatar,
                    tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
