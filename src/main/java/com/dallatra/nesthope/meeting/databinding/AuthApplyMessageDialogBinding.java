/*
 * Binds the auth_apply_message_dialog layout, a LinearLayout root holding a
 * NoAnimationRecyclerView list and a DrawableClickableTextView title. The inflate overloads build
 * the tree and pass it to bind. bind looks up each child in a fixed order and either returns a
 * fully populated binding or throws, naming the first ID it could not find.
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
import com.dallatra.nesthope.meeting.widgets.DrawableClickableTextView;
import com.dallatra.nesthope.meeting.widgets.NoAnimationRecyclerView;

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
    // The parent only supplies layout params here. When attachToParent is true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.auth_apply_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthApplyMessageDialogBinding bind(@NonNull View rootView) {
    // On a missing child, break out and report its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if rv_list is found but tv_title is not, the message names tv_title.
    missingId: {
      id = R.id.rv_list;
      NoAnimationRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AuthApplyMessageDialogBinding((LinearLayout) rootView, rvList, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which layout
    // child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
