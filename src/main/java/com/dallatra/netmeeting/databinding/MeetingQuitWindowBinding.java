/*
 * Wraps an inflated meeting_quit_window layout, whose root is a LinearLayout, and exposes its two
 * TextViews as fields. Both inflate overloads end in bind, which finds each child by id before the
 * constructor runs. Callers therefore get either a binding with every field filled or an
 * exception.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

/** @noinspection nullability*/
public final class MeetingQuitWindowBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns the narrower LinearLayout type so callers need
     * no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvQuit;

    private MeetingQuitWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEnd,
            @NonNull TextView tvQuit) {
        this.rootView = rootView;
        this.tvEnd = tvEnd;
        this.tvQuit = tvQuit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingQuitWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingQuitWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that suit it, while
        // attaching is left to the addView below. parent must not be null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.meeting_quit_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingQuitWindowBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup runs in turn and the first null one breaks out. If tv_end is found but
        // tv_quit is not, the message names tv_quit.
        missingId: {
            id = R.id.tv_end;
            TextView tvEnd = rootView.findViewById(id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_quit;
            TextView tvQuit = rootView.findViewById(id);
            if (tvQuit == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a LinearLayout.
            return new MeetingQuitWindowBinding((LinearLayout) rootView, tvEnd, tvQuit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
