/*
 * Holds typed references to the views of the layout_ar_iot layout: a MyRelativeLayout container
 * and a close ImageView under a RelativeLayout root. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or pass an already inflated view to bind
 * directly. bind looks up each child by id in a fixed order and throws on the first one it cannot
 * find, so a constructed binding never holds a null child view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.floatview.MyRelativeLayout;

public final class LayoutArIotBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final MyRelativeLayout container;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rootView;

    private LayoutArIotBinding(@NonNull RelativeLayout rootView_, @NonNull MyRelativeLayout container,
                               @NonNull ImageView ivClose, @NonNull RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.container = container;
        this.ivClose = ivClose;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static LayoutArIotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutArIotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // happens on the next line, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_ar_iot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutArIotBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.container;
            MyRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Throws ClassCastException if the passed view is not a RelativeLayout, even though
            // both children were found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new LayoutArIotBinding(rootLayout, container, ivClose, rootLayout);
        }
        // Example: if container exists but iv_close does not, the break leaves id at R.id.iv_close
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
