/*
 * Gives typed access to the layout_ar_model views: a MyRelativeLayout container, an error
 * LinearLayout, a close ImageView and a LoadingView inside a RelativeLayout root. The inflate
 * overloads inflate the layout, attach it if asked and hand the result to bind, and bind can also
 * be called on a view inflated elsewhere. bind resolves the four children in a fixed order and
 * stops at the first absent one, so only that id appears in the thrown message even when several
 * are missing.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.LoadingView;
import com.dallatra.nesthope.meeting.widgets.floatview.MyRelativeLayout;

public final class LayoutArModelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final MyRelativeLayout container;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RelativeLayout rootView;

    private LayoutArModelBinding(@NonNull RelativeLayout rootView_, @NonNull MyRelativeLayout container,
                                 @NonNull LinearLayout errorLayout, @NonNull ImageView ivClose,
                                 @NonNull LoadingView loadingView, @NonNull RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.container = container;
        this.errorLayout = errorLayout;
        this.ivClose = ivClose;
        this.loadingView = loadingView;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static LayoutArModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation: no parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutArModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ar_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutArModelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.container;
            // The lookup order decides which id is reported: container first, then error_layout,
            // iv_close and loading_view.
            MyRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // One cast serves both root fields; a root that is not a RelativeLayout throws
            // ClassCastException here, after all four children were found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new LayoutArModelBinding(rootLayout, container, errorLayout, ivClose,
                    loadingView, rootLayout);
        }
        // Example: if error_layout and loading_view are both absent, the break after the
        // error_layout check leaves id at R.id.error_layout, and that is the only name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
