/*
 * Binds the meeting_more_view layout, a LinearLayout root that holds one NoAnimationRecyclerView
 * list. inflate builds the tree and passes it to bind, which requires the rv_list child and
 * returns a binding exposing both views.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

public final class MeetingMoreViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NoAnimationRecyclerView rvList;

    private MeetingMoreViewBinding(@NonNull LinearLayout rootView,
            @NonNull NoAnimationRecyclerView rvList) {
        this.rootView = rootView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingMoreViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build matching layout parameters. Attaching happens
        // through addView, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.meeting_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMoreViewBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // With a single lookup, a null result always reports rv_list in the exception below.
        missingId: {
            id = R.id.rv_list;
            NoAnimationRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout, or it throws a
            // ClassCastException.
            return new MeetingMoreViewBinding((LinearLayout) rootView, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
