/*
 * Wraps an inflated paging_loading_view layout: a LinearLayout root holding a ProgressBar and a
 * TextView. bind stores the root twice, as rootView and as itemView. It then looks up the two
 * children by id and throws with the first missing one's name if either is absent. inflate creates
 * the view and defers to bind.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

/** @noinspection nullability*/
public final class PagingLoadingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same view as rootView, because bind casts the root rather than searching for a
     * child.
     */
    @NonNull
    public final LinearLayout itemView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView text;

    private PagingLoadingViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemView, @NonNull ProgressBar progressBar,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.progressBar = progressBar;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagingLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagingLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params. The attaching is done by addView below, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.paging_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagingLoadingViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any id is checked.
            LinearLayout itemView = (LinearLayout) rootView;

            // If progressBar is found but text is not, id still holds R.id.text at the break, and
            // that name ends up in the message.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new PagingLoadingViewBinding((LinearLayout) rootView, itemView, progressBar,
                    text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
