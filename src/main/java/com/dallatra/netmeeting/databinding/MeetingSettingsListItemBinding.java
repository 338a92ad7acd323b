/*
 * Wraps an inflated meeting_settings_list_item row, whose root is a RelativeLayout holding a
 * SwitchButton and a label TextView. inflate hands the new view to bind, which looks up both
 * children by id. It then builds a binding whose fields are all set, or throws naming the first
 * missing view.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.suke.widget.SwitchButton;
import com.dallatra.netmeeting.R;

/** @noinspection nullability*/
public final class MeetingSettingsListItemBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout so getRoot can return it without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwitchButton sw;

    @NonNull
    public final TextView tvLabel;

    private MeetingSettingsListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull SwitchButton sw, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.sw = sw;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingSettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingSettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater size the row for that container. Attaching happens
        // only through addView below, so a null parent is only allowed when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.meeting_settings_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingSettingsListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // sw is looked up before tv_label. If both ids are missing, only tv_label's neighbour sw
        // is reported, because the first failure ends the search.
        missingId: {
            id = R.id.sw;
            SwitchButton sw = rootView.findViewById(id);
            if (sw == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if bind is given a view whose root is not a
            // RelativeLayout.
            return new MeetingSettingsListItemBinding((RelativeLayout) rootView, sw, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
