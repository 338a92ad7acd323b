/*
 * Binds a layout made of a LinearLayout root holding one NoAnimationRecyclerView, found by the
 * rv_list id. inflate produces the tree and passes it to bind. bind either returns the holder or
 * throws, naming the missing id.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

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
        // The parent goes to the inflater only so layout params can be built for it. Attaching,
        // when asked, happens through addView, so bind always gets the LinearLayout root.
        View root = inflater.inflate(R.layout.meeting_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingMoreViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_list;
            NoAnimationRecyclerView rvList = rootView.findViewById(id);
            // A null here sends control past the return to the error path, with id still set to
            // rv_list.
            if (rvList == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; any other type
            // gives ClassCastException.
            return new MeetingMoreViewBinding((LinearLayout) rootView, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
