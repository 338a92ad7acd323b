/*
 * Wraps an inflated member_invite_list_item row, a LinearLayout holding a CheckBox, an avatar
 * RoundImageView and a name TextView. Either inflate overload passes the new view to bind. bind
 * finds the three children by id and hands them to the private constructor. It throws, naming the
 * resource, as soon as one lookup comes back null.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

/** @noinspection nullability*/
public final class MemberInviteListItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot returns it without casting.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    private MemberInviteListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
            @NonNull RoundImageView ivAvatar, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberInviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberInviteListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the row's layout params match it. Attaching is left to addView
        // below, so a null parent works only with attachToParent false.
        View root = inflater.inflate(R.layout.member_invite_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberInviteListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The checkbox is resolved first, then the avatar, then the name. A row missing both the
        // checkbox and the avatar reports only checkbox, because the search stops at the first
        // miss.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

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

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new MemberInviteListItemBinding((LinearLayout) rootView, checkbox, ivAvatar,
                    tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
