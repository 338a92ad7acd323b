/*
 * Binds the plan_library_dialog layout: a RelativeLayout root with an input field, a close icon,
 * an ExpandableListView, an RTextView and a title TextView. inflate creates the tree and calls
 * bind. bind looks up the five children in a fixed order and stops at the first one that is
 * absent. On success, the private constructor stores them in final public fields.
 */
package com.dallatra.nesthope.meeting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class PlanLibraryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as ExpandableListView, so it takes its data through setAdapter(ExpandableListAdapter).
   */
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
    // Passing parent while not attaching lets the inflater use parent to build the root's layout
    // params, yet still return the root itself for bind.
    View root = inflater.inflate(R.layout.plan_library_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanLibraryDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that could not be found.
    int id;
    missingId: {
      // Lookups run et_input, iv_close, rv_plan_library_list, tv_execute_plan, tv_title. Each one
      // assigns id before searching, so a break leaves id on the view that was not found. Example:
      // if only tv_execute_plan is missing, the first three succeed and the exception names
      // tv_execute_plan.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_plan_library_list;
      ExpandableListView rvPlanLibraryList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanLibraryList == null) {
        break missingId;
      }

      id = R.id.tv_execute_plan;
      RTextView tvExecutePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutePlan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five children are found, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view error.
      return new PlanLibraryDialogBinding((RelativeLayout) rootView, etInput, ivClose,
          rvPlanLibraryList, tvExecutePlan, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
