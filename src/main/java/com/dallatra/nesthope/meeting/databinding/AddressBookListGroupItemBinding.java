/*
 * Binds one group row of the address book list, a LinearLayout root with the group name text and a
 * nested RecyclerView for that group's users. Both inflate overloads end in bind. bind checks
 * rv_user_list and then tv_group_name, and throws a NullPointerException naming the first one
 * missing.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class AddressBookListGroupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only stores this reference; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvUserList;

    @NonNull
    public final TextView tvGroupName;

    private AddressBookListGroupItemBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView rvUserList, @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.rvUserList = rvUserList;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even though the view is not attached, lets the inflater build
        // layout params for the root from that parent.
        View root = inflater.inflate(R.layout.address_book_list_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressBookListGroupItemBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            // rv_user_list is checked first, so when both ids are missing the message names
            // rv_user_list.
            id = R.id.rv_user_list;
            RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
            if (rvUserList == null) {
                break missingId;
            }

            id = R.id.tv_group_name;
            TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            // The cast runs after both lookups; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new AddressBookListGroupItemBinding((LinearLayout) rootView, rvUserList,
                tvGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
