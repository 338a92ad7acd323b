/*
 * Binds the auth_apply_message_dialog layout: a LinearLayout root holding a
 * NoAnimationRecyclerView list and a DrawableClickableTextView title. Inflation passes through
 * bind, which looks up rv_list and then tv_title and throws NullPointerException naming the first
 * one it does not find. Only after both are found is the root cast and the binding built.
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
import com.dallatra.netmeeting.widgets.DrawableClickableTextView;
import com.dallatra.netmeeting.widgets.NoAnimationRecyclerView;

public final class AuthApplyMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoAnimationRecyclerView rvList;

  @NonNull
  public final DrawableClickableTextView tvTitle;

  private AuthApplyMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NoAnimationRecyclerView rvList, @NonNull DrawableClickableTextView tvTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthApplyMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthApplyMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_apply_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthApplyMessageDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      id = R.id.rv_list;
      NoAnimationRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only once rv_list was found; this reassignment is what makes a later failure
      // report tv_title instead of rv_list.
      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout surfaces as
      // ClassCastException only when both children exist.
      return new AuthApplyMessageDialogBinding((LinearLayout) rootView, rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
