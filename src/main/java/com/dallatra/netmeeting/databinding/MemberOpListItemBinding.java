/*
 * Wraps an inflated member_op_list_item layout whose root is itself a TextView. bind does no id
 * lookup: tvLabel and the root are the same object. inflate funnels into bind as in the other
 * bindings.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

/** @noinspection nullability*/
public final class MemberOpListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvLabel;

    private MemberOpListItemBinding(@NonNull TextView rootView, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberOpListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberOpListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done only by addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.member_op_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberOpListItemBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would give a binding
        // whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        TextView tvLabel = (TextView) rootView;

        return new MemberOpListItemBinding((TextView) rootView, tvLabel);
    }
}
