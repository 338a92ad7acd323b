/*
 * Wraps an inflated member_invite_call_list_item row: a FrameLayout root holding an avatar, a call
 * RTextView and a name TextView. The inflate overloads lead to bind, which looks up the three
 * children by id. bind either builds the binding with every field set or reports the first missing
 * view by resource name.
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

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

/** @noinspection nullability*/
public final class MemberInviteCallListItemBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot returns the concrete root type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final RTextView tvCall;

    @NonNull
    public final TextView tvName;

    private MemberInviteCallListItemBinding(@NonNull FrameLayout rootView,
            @NonNull RoundImageView ivAvatar, @NonNull RTextView tvCall, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvCall = tvCall;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberInviteCallListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberInviteCallListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent shape the layout params. Any
        // attaching is the explicit addView, which fails if parent is null while attachToParent is
        // true.
        View root = inflater.inflate(R.layout.member_invite_call_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberInviteCallListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The avatar is checked first, then tv_call, then tv_name. The first null one ends the
        // block, so a row lacking both tv_call and tv_name reports tv_call.
        missingId: {
            id = R.id.iv_avatar;
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_call;
            RTextView tvCall = rootView.findViewById(id);
            if (tvCall == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires the bound root to be a FrameLayout; any other type throws
            // ClassCastException.
            return new MemberInviteCallListItemBinding((FrameLayout) rootView, ivAvatar, tvCall,
                    tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
