/*
 * Binds the layout_ar_label layout, whose root is a PercentFrameLayout holding an image and a text
 * label, to typed fields. Both inflate methods end in bind, and bind checks iv_image before
 * tv_label and throws naming the first absent id, so a returned binding has both views set.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class LayoutArLabelBinding implements ViewBinding {
    @NonNull
    private final PercentFrameLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvLabel;

    private LayoutArLabelBinding(@NonNull PercentFrameLayout rootView, @NonNull ImageView ivImage,
                                 @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public PercentFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutArLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutArLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only for layout params; attaching, when asked, is done by addView, so
        // a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.layout_ar_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutArLabelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_image;
            // The generic lookup is cast to ImageView on assignment, so a view with this id of an
            // unrelated class throws ClassCastException rather than taking the null branch.
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // Both children were found; the root itself needs no lookup, only the cast.
            return new LayoutArLabelBinding((PercentFrameLayout) rootView, ivImage, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
