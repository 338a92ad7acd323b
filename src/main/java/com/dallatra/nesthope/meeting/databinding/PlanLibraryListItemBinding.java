/*
 * Binds plan_library_list_item, a LinearLayout root holding one RTextView label. inflate builds
 * the tree, and bind finds the label by R.id.tv_label. The label must therefore sit below the
 * root, not be the root itself.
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

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class PlanLibraryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvLabel;

  private PlanLibraryListItemBinding(@NonNull LinearLayout rootView, @NonNull RTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanLibraryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the group item, whose root is the label, this layout nests the label, so bind
    // searches for it rather than casting the root.
    View root = inflater.inflate(R.layout.plan_library_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanLibraryListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.tv_label;
      // A null result means the root has no such child, which sends control past the return to the
      // resource-name lookup and the NullPointerException.
      RTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the label lookup
      // has already succeeded.
      return new PlanLibraryListItemBinding((LinearLayout) rootView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
