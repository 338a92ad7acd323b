/*
 * Binds the loading dialog layout, a LinearLayout root wrapping one LoadingView. inflate builds
 * the tree, optionally attaches it to a given parent, and hands the root to bind. bind finds
 * loading_view by id and either returns the binding or throws NullPointerException naming the
 * missing view.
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
import com.dallatra.netmeeting.widgets.LoadingView;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  private LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off in the inflater so the layout root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException even though loading_view was
      // found.
      return new LoadingDialogBinding((LinearLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
