/*
 * Binds the paging_loading_view layout, whose LinearLayout root holds a ProgressBar and a
 * TextView. inflate creates the tree and hands it to bind, which resolves the children and fails
 * on the first one that is absent. The binding then keeps fixed references for the caller.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class PagingLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the root: bind casts rootView itself rather than searching for a
   * child, so itemView == getRoot().
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  private PagingLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemView, @NonNull ProgressBar progressBar, @NonNull TextView text) {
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
    View root = inflater.inflate(R.layout.paging_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingLoadingViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that could not be found.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup
      // runs.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.progressBar;
      // findChildViewById searches below the root, so progressBar and text must be children of it.
      // A null result jumps to the error path with id still set to R.id.progressBar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new PagingLoadingViewBinding((LinearLayout) rootView, itemView, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
