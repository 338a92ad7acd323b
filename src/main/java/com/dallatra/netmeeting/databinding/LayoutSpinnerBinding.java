/*
 * Provides typed access to the spinner dropdown layout, a RoundLinearLayout root holding a
 * NoAnimationRecyclerView for the entries. Both inflate overloads end in bind, which requires
 * rv_spinner_list to be present and the root to be a RoundLinearLayout. It returns a binding whose
 * two references are final.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

import net.csdn.roundview.RoundLinearLayout;

public final class LayoutSpinnerBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final NoAnimationRecyclerView rvSpinnerList;

  private LayoutSpinnerBinding(@NonNull RoundLinearLayout rootView,
      @NonNull NoAnimationRecyclerView rvSpinnerList) {
    this.rootView = rootView;
    this.rvSpinnerList = rvSpinnerList;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the call returns the layout root. The parent, when present,
    // only builds its LayoutParams.
    View root = inflater.inflate(R.layout.layout_spinner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // rv_spinner_list is the only required child, so it is the only name the exception can report.
    missingId: {
      id = R.id.rv_spinner_list;
      NoAnimationRecyclerView rvSpinnerList = rootView.findViewById(id);
      if (rvSpinnerList == null) {
        break missingId;
      }

      // A root of any other type than RoundLinearLayout throws ClassCastException here.
      return new LayoutSpinnerBinding((RoundLinearLayout) rootView, rvSpinnerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
