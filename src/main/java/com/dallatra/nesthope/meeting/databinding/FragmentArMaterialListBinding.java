/*
 * Binds the fragment_ar_material_list layout: a LinearLayout root with an EditTextField search
 * field and an AutoLoadRecyclerView list. inflate produces the tree and passes it to bind, which
 * resolves et_search and then rv_list. It returns a holder only when both are present.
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
import com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView;
import com.dallatra.nesthope.meeting.widgets.EditTextField;

public final class FragmentArMaterialListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextField etSearch;

  @NonNull
  public final AutoLoadRecyclerView rvList;

  private FragmentArMaterialListBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextField etSearch, @NonNull AutoLoadRecyclerView rvList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent.
    // addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ar_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArMaterialListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditTextField etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findChildViewById returns the view with this ID under a generic type. A view of another
      // class under rv_list would therefore fail with ClassCastException at this assignment.
      AutoLoadRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentArMaterialListBinding((LinearLayout) rootView, etSearch, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
