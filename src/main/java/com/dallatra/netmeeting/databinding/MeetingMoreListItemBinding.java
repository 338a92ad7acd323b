/*
 * Wraps a layout whose root is itself the only bound view, a RedPointRTextView, so no child
 * lookups are needed. inflate builds that view and bind simply casts it. getRoot and itemLayout
 * refer to the same object.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.RedPointRTextView;

import java.util.Objects;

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
        // Without this guard a null root would pass the casts unnoticed, because casting null does
        // not throw. Here it fails at once with a NullPointerException whose message is rootView.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the inflated root is any other view type.
        RedPointRTextView itemLayout = (RedPointRTextView) rootView;

        return new MeetingMoreListItemBinding((RedPointRTextView) rootView, itemLayout);
    }
}
