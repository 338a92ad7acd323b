/*
 * Wraps an inflated member_invite_call_hang_up_list_item row: a FrameLayout root with an avatar, a
 * cancel RTextView and a name TextView. inflate builds the view tree and passes it to bind, which
 * resolves the three children by id in a fixed order. bind then returns a binding whose fields are
 * all set; otherwise it throws with the name of the first view it could not find.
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
public final class MemberInviteCallHangUpListItemBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout, the layout's top-level view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final RTextView tvCancel;

    @NonNull
    public final TextView tvName;

    private MemberInviteCallHangUpListItemBinding(@NonNull FrameLayout rootView,
            @NonNull RoundImageView ivAvatar, @NonNull RTextView tvCancel,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvCancel = tvCancel;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberInviteCallHangUpListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberInviteCallHangUpListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to create matching layout params. When attachToParent is true,
        // addView below does the attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.member_invite_call_hang_up_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberInviteCallHangUpListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The order is avatar, then cancel, then name. With the first two present and tv_name
        // absent, id still holds tv_name when the break happens, so that is the name in the
        // message.
        missingId: {
            id = R.id.iv_avatar;
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            RTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new MemberInviteCallHangUpListItemBinding((FrameLayout) rootView, ivAvatar,
                    tvCancel, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
