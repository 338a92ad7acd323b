/*
 * Binds the add camera dialog layout, a LinearLayout root holding a search field, an expandable
 * list and a title view. inflate creates the tree unattached, adds it to the parent when asked and
 * passes it to bind. bind checks et_search, rv_equipment_group_list and tv_title in that order
 * before calling the private constructor. A missing id stops the checks and becomes a
 * NullPointerException naming it.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.DrawableClickableTextView;
import com.dallatra.nesthope.meeting.widgets.EditTextField;

public final class AddCameraDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditTextField etSearch;

    /**
     * This is an ExpandableListView despite the rv prefix, so it takes an ExpandableListAdapter,
     * not a RecyclerView adapter.
     */
    @NonNull
    public final ExpandableListView rvEquipmentGroupList;

    @NonNull
    public final DrawableClickableTextView tvTitle;

    private AddCameraDialogBinding(@NonNull LinearLayout rootView, @NonNull EditTextField etSearch,
        @NonNull ExpandableListView rvEquipmentGroupList,
        @NonNull DrawableClickableTextView tvTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvEquipmentGroupList = rvEquipmentGroupList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddCameraDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the returned view is the layout root; attaching is
        // done by addView below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.add_camera_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddCameraDialogBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            id = R.id.et_search;
            EditTextField etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.rv_equipment_group_list;
            ExpandableListView rvEquipmentGroupList = ViewBindings.findChildViewById(rootView, id);
            if (rvEquipmentGroupList == null) {
                break missingId;
            }

            // Example: if only tv_title is absent, the two earlier lookups succeed and the error
            // names tv_title.
            id = R.id.tv_title;
            DrawableClickableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens last, after all three ids are found, so a wrong root type
            // shows up as a ClassCastException only when all the children are present.
            return new AddCameraDialogBinding((LinearLayout) rootView, etSearch,
                rvEquipmentGroupList, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
