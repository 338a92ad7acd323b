/*
 * Wraps a meeting_more_list_item layout whose only element is its root, a RedPointRTextView.
 * inflate builds that view and bind wraps it without any child lookups.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.RedPointRTextView;

public final class MeetingMoreListItemBinding implements ViewBinding {
    @NonNull
    private final RedPointRTextView rootView;

    @NonNull
    public final RedPointRTextView itemLayout;

    private MeetingMoreListItemBinding(@NonNull RedPointRTextView rootView,
            @NonNull RedPointRTextView itemLayout) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public RedPointRTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMoreListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_more_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMoreListItemBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at run time, so this check throws a
        // NullPointerException naming the parameter instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child to search for. itemLayout is the root cast to RedPointRTextView, so
        // itemLayout and getRoot refer to the same object. A root of any other type throws a
        // ClassCastException here.
        RedPointRTextView itemLayout = (RedPointRTextView) rootView;

        return new MeetingMoreListItemBinding((RedPointRTextView) rootView, itemLayout);
    }
}
