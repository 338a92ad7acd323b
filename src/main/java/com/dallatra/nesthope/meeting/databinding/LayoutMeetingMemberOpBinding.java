/*
 * Binds the layout_meeting_member_op layout, a RoundLinearLayout root holding a single
 * NoAnimationRecyclerView, to typed fields. Both inflate methods finish in bind, which requires
 * rv_op_list and throws naming it if it is absent.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

import net.csdn.roundview.RoundLinearLayout;

public final class LayoutMeetingMemberOpBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final NoAnimationRecyclerView rvOpList;

    private LayoutMeetingMemberOpBinding(@NonNull RoundLinearLayout rootView,
                                         @NonNull NoAnimationRecyclerView rvOpList) {
        this.rootView = rootView;
        this.rvOpList = rvOpList;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeetingMemberOpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeetingMemberOpBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passes the parent for layout params but never attaches here; the addView below does, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_meeting_member_op, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeetingMemberOpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.rv_op_list;
            // This is the only child lookup, so the error message can name no other id.
            NoAnimationRecyclerView rvOpList = ViewBindings.findChildViewById(rootView, id);
            if (rvOpList == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a RoundLinearLayout.
            return new LayoutMeetingMemberOpBinding((RoundLinearLayout) rootView, rvOpList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
