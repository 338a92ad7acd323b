/*
 * Wraps the layout_float layout, whose root is a FrameLayout with no bound children, so bind only
 * checks and casts the root view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

public final class LayoutFloatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutFloatBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated detached and attached by hand below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatBinding bind(@NonNull View rootView) {
        // Without this check, casting null succeeds and a binding with a null root would be
        // returned, because no child lookup runs that could fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutFloatBinding((FrameLayout) rootView);
    }
}
