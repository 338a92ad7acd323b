/*
 * Wraps an inflated model_list_empty_view layout, a LinearLayout that exposes no child views. The
 * binding holds only the root, which getRoot returns. Both inflate overloads end in bind.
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

/** @noinspection nullability*/
public final class ModelListEmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ModelListEmptyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The addView below does the attaching and
        // requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.model_list_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelListEmptyViewBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so this explicit check is what stops a null root from
        // producing a binding that holds null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes the cast throw ClassCastException.
        return new ModelListEmptyViewBinding((LinearLayout) rootView);
    }
}
