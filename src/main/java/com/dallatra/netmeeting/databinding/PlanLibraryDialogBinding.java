/*
 * Binds the plan_library_dialog layout, a RelativeLayout holding an input field, a close icon, an
 * ExpandableListView, an RTextView and a title TextView. bind resolves the five children by id in
 * a fixed order and stops at the first one that is absent. It builds the binding only when all
 * five are present, so every public field is non-null once a binding exists.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;

public final class PlanLibraryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ExpandableListView rvPlanLibraryList;

  @NonNull
  public final RTextView tvExecutePlan;

  @NonNull
  public final TextView tvTitle;

  private PlanLibraryDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClose, @NonNull ExpandableListView rvPlanLibraryList,
      @NonNull RTextView tvExecutePlan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.rvPlanLibraryList = rvPlanLibraryList;
    this.tvExecutePlan = tvExecutePlan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanLibraryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanLibraryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but is not attached here.
    // Attaching is an explicit addView that runs only when attachToParent is true, and that path
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.plan_library_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanLibraryDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_plan_library_list;
      // The view with this id must be an ExpandableListView. A view of another type throws
      // ClassCastException here instead of reaching the missing-view error.
      ExpandableListView rvPlanLibraryList = (ExpandableListView) rootView.findViewById(id);
      if (rvPlanLibraryList == null) {
        break missingId;
      }

      id = R.id.tv_execute_plan;
      RTextView tvExecutePlan = (RTextView) rootView.findViewById(id);
      if (tvExecutePlan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PlanLibraryDialogBinding((RelativeLayout) rootView, etInput, ivClose,
          rvPlanLibraryList, tvExecutePlan, tvTitle);
    }
    // Reached only by a break, so id is the first lookup that returned null. With et_input and
    // iv_close present but rv_plan_library_list absent, the message names rv_plan_library_list,
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
