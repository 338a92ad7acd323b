/*
 * Binds the layout_search layout, a LinearLayout root holding an EditTextField, to typed fields.
 * inflate leads to bind, which throws if et_search is absent.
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
import com.dallatra.nesthope.meeting.widgets.EditTextField;

public final class LayoutSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditTextField etSearch;

    private LayoutSearchBinding(@NonNull LinearLayout rootView, @NonNull EditTextField etSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView below rather than by the inflater, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.et_search;
            // Cast to EditTextField on assignment; an et_search view of another class throws
            // ClassCastException.
            EditTextField etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            return new LayoutSearchBinding((LinearLayout) rootView, etSearch);
        }
        // There is a single lookup, so id here is always R.id.et_search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
