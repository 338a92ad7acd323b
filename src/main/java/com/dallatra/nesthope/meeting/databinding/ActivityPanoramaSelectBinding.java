/*
 * Binds the panorama select screen layout, a LinearLayout root with a toolbar, its app bar
 * container and a title text. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent and hand the tree to bind. bind checks three ids in order, then
 * fills the private constructor. The root is cast rather than looked up, and it is stored twice.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dallatra.nesthope.meeting.R;

public final class ActivityPanoramaSelectBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same LinearLayout here and to the public rootView
     * field.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final TextView tvTitle;

    private ActivityPanoramaSelectBinding(@NonNull LinearLayout rootView_,
        @NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
        @NonNull AppBarLayout toolbarLayout, @NonNull TextView tvTitle) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityPanoramaSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanoramaSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_panorama_select, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanoramaSelectBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            // The cast comes before any id is set, so a root of another type throws
            // ClassCastException before any lookup runs.
            LinearLayout rootView1 = (LinearLayout) rootView;

            // Lookup order decides which id the error names: when both toolbar and tv_title are
            // missing, the message names toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityPanoramaSelectBinding((LinearLayout) rootView, rootView1, toolbar,
                toolbarLayout, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
