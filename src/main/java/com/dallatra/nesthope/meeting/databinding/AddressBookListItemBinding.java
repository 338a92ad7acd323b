/*
 * Binds one contact row of the address book list, a LinearLayout root with an avatar image, an
 * invite image and a name text. Callers inflate a row through either overload or bind an existing
 * one. bind looks up iv_avatar, iv_invite and tv_name in that order and throws a
 * NullPointerException naming the first absent id. When all three are found, it builds the binding
 * through the private constructor.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class AddressBookListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivInvite;

    @NonNull
    public final TextView tvName;

    private AddressBookListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
        @NonNull ImageView ivInvite, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivInvite = ivInvite;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressBookListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row root's layout attributes are not turned into layout params;
        // the three-argument form with a parent avoids that.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressBookListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.address_book_list_item, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, where parent has to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressBookListItemBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            // Example: a row that has iv_avatar but no iv_invite stops here, and the message
            // carries the full resource name of iv_invite rather than its number.
            id = R.id.iv_invite;
            ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
            if (ivInvite == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Every argument is non-null at this point, which backs the NonNull marks on the
            // public fields.
            return new AddressBookListItemBinding((LinearLayout) rootView, ivAvatar, ivInvite,
                tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
