/*
 * Wraps an inflated modify_name_dialog layout, a LinearLayout holding an EditText for input and a
 * DrawableClickableTextView title. inflate hands the tree to bind, which resolves both children by
 * id. bind then returns a binding with every field set, or throws naming the first missing view.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.DrawableClickableTextView;

/** @noinspection nullability*/
public final class ModifyNameDialogBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot returns it without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final DrawableClickableTextView tvTitle;

    private ModifyNameDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
            @NonNull DrawableClickableTextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModifyNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModifyNameDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the dialog content gets matching layout params. Attaching only
        // happens through addView, which fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.modify_name_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModifyNameDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // et_input is checked before tv_title. If both are missing, the message names et_input,
        // because the block exits at the first null.
        missingId: {
            id = R.id.et_input;
            EditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tv_title;
            DrawableClickableTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ModifyNameDialogBinding((LinearLayout) rootView, etInput, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
