/*
 * Binds the layout_preset layout, a RoundLinearLayout root holding a MaxHeightRecyclerView list
 * and a title TextView, to typed fields. The inflate overloads inflate, optionally attach and pass
 * the view to bind. bind checks rv_preset_list before tv_title and throws naming the first absent
 * one.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.MaxHeightRecyclerView;

import net.csdn.roundview.RoundLinearLayout;

public final class LayoutPresetBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final MaxHeightRecyclerView rvPresetList;

    @NonNull
    public final TextView tvTitle;

    private LayoutPresetBinding(@NonNull RoundLinearLayout rootView,
                                @NonNull MaxHeightRecyclerView rvPresetList,
                                @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvPresetList = rvPresetList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPresetBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: no parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPresetBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment happens in the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPresetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.rv_preset_list;
            // Checked first, so if both children are missing the message names rv_preset_list.
            MaxHeightRecyclerView rvPresetList = ViewBindings.findChildViewById(rootView, id);
            if (rvPresetList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after both children were found; a root that is not a
            // RoundLinearLayout throws ClassCastException.
            return new LayoutPresetBinding((RoundLinearLayout) rootView, rvPresetList, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
