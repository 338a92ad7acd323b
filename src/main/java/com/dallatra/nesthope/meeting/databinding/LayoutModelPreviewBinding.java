/*
 * Binds the layout_model_preview layout, a RelativeLayout root with one ImageView, to typed
 * fields. The inflate methods inflate, optionally attach and then call bind, which throws if
 * iv_model_preview is absent.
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

public final class LayoutModelPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivModelPreview;

    private LayoutModelPreviewBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView ivModelPreview) {
        this.rootView = rootView;
        this.ivModelPreview = ivModelPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is neither given a parent nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutModelPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attaching is done by hand below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_model_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutModelPreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_model_preview;
            // The lookup is cast to ImageView on assignment; a view of another class with this id
            // throws ClassCastException.
            ImageView ivModelPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivModelPreview == null) {
                break missingId;
            }

            return new LayoutModelPreviewBinding((RelativeLayout) rootView, ivModelPreview);
        }
        // Only reached when iv_model_preview was not found, so id is always R.id.iv_model_preview
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
