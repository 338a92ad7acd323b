/*
 * Binds one list item of the AR material background board, a RoundFrameLayout root holding a color
 * picker image and a RoundTextView for the material type. Both inflate overloads end in bind. bind
 * looks up iv_color_picker, casts the root, then looks up tv_material_type. The root reaches the
 * constructor twice, so it is exposed both by getRoot and by the public rootView field.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialBgBoardListItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the same object as the public rootView field.
     */
    @NonNull
    private final RoundFrameLayout rootView_;

    @NonNull
    public final ImageView ivColorPicker;

    /**
     * Not found by id: bind stores the cast root here, so it is identical to what getRoot returns.
     */
    @NonNull
    public final RoundFrameLayout rootView;

    @NonNull
    public final RoundTextView tvMaterialType;

    private ArMaterialBgBoardListItemBinding(@NonNull RoundFrameLayout rootView_,
        @NonNull ImageView ivColorPicker, @NonNull RoundFrameLayout rootView,
        @NonNull RoundTextView tvMaterialType) {
        this.rootView_ = rootView_;
        this.ivColorPicker = ivColorPicker;
        this.rootView = rootView;
        this.tvMaterialType = tvMaterialType;
    }

    @Override
    @NonNull
    public RoundFrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ArMaterialBgBoardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArMaterialBgBoardListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ar_material_bg_board_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArMaterialBgBoardListItemBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            id = R.id.iv_color_picker;
            ImageView ivColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (ivColorPicker == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A missing iv_color_picker throws the
            // missing-view error before the root's type is checked. A missing tv_material_type is
            // only reached after the cast, so a wrong root type throws ClassCastException first.
            RoundFrameLayout rootView1 = (RoundFrameLayout) rootView;

            id = R.id.tv_material_type;
            RoundTextView tvMaterialType = ViewBindings.findChildViewById(rootView, id);
            if (tvMaterialType == null) {
                break missingId;
            }

            // The first and third arguments are the same root object.
            return new ArMaterialBgBoardListItemBinding((RoundFrameLayout) rootView, ivColorPicker,
                rootView1, tvMaterialType);
        }
        // id here is either iv_color_picker or tv_material_type, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
