/*
 * Wraps the layout_spinner view tree in typed references to its RoundLinearLayout root and the
 * NoAnimationRecyclerView inside it. Both inflate overloads end in bind, which looks up the list
 * by ID and builds the holder, or throws naming the ID it could not find.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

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
    // Passing parent while attachToParent is false lets the inflater take layout params from
    // parent; adding the view is done separately below.
    View root = inflater.inflate(R.layout.layout_spinner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.rv_spinner_list;
      NoAnimationRecyclerView rvSpinnerList = ViewBindings.findChildViewById(rootView, id);
      if (rvSpinnerList == null) {
        break missingId;
      }

      return new LayoutSpinnerBinding((RoundLinearLayout) rootView, rvSpinnerList);
    }
    // id still holds the ID of the failed lookup, so the message gives that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
