/*
 * Wraps an inflated model_list_item row whose root is a RoundLinearLayout holding a thumbnail
 * ImageView and three TextViews. bind uses the root itself as itemLayout, then looks up the four
 * children by id in a fixed order. The binding is built only when all of them are found; otherwise
 * bind throws with the name of the first one missing. inflate creates the view tree and hands it
 * to bind.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundLinearLayout;

/** @noinspection nullability*/
public final class ModelListItemBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    /**
     * The same object as rootView, since bind casts the root itself instead of looking up a child.
     */
    @NonNull
    public final RoundLinearLayout itemLayout;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvAllCameraName;

    @NonNull
    public final TextView tvModelName;

    @NonNull
    public final TextView tvSize;

    private ModelListItemBinding(@NonNull RoundLinearLayout rootView,
            @NonNull RoundLinearLayout itemLayout, @NonNull ImageView ivThumb,
            @NonNull TextView tvAllCameraName, @NonNull TextView tvModelName,
            @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.ivThumb = ivThumb;
        this.tvAllCameraName = tvAllCameraName;
        this.tvModelName = tvModelName;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the row's layout params. addView below does the attaching, so
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.model_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup. A root of the wrong type therefore fails with
            // ClassCastException before any missing id could be reported.
            RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

            // Each later lookup is reached only if the earlier ones found their view. If iv_thumb
            // and tv_all_camera_name exist but tv_model_name does not, tv_size is never searched
            // and tv_model_name is named.
            id = R.id.iv_thumb;
            ImageView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.tv_all_camera_name;
            TextView tvAllCameraName = rootView.findViewById(id);
            if (tvAllCameraName == null) {
                break missingId;
            }

            id = R.id.tv_model_name;
            TextView tvModelName = rootView.findViewById(id);
            if (tvModelName == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as itemLayout, so both fields
            // refer to one view.
            return new ModelListItemBinding((RoundLinearLayout) rootView, itemLayout, ivThumb,
                    tvAllCameraName, tvModelName, tvSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
