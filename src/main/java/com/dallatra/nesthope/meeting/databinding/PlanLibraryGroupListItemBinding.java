/*
 * Binds plan_library_group_list_item, whose root is a single RTextView with no children to look
 * up. bind checks for null and casts the root, and the binding exposes that one view both as
 * getRoot() and as tvLabel.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class PlanLibraryGroupListItemBinding implements ViewBinding {
  @NonNull
  private final RTextView rootView;

  @NonNull
  public final RTextView tvLabel;

  private PlanLibraryGroupListItemBinding(@NonNull RTextView rootView,
      @NonNull RTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanLibraryGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanLibraryGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root keeps bind's cast valid. Passing true here would make inflate
    // return parent, which is not an RTextView.
    View root = inflater.inflate(R.layout.plan_library_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanLibraryGroupListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvLabel is not searched for: the root view is the label, so both constructor arguments are
    // the same object.
    RTextView tvLabel = (RTextView) rootView;

    return new PlanLibraryGroupListItemBinding((RTextView) rootView, tvLabel);
  }
}
