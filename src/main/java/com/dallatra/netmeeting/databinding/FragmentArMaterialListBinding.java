/*
 * Binds the fragment_ar_material_list layout, a LinearLayout root with an EditTextField et_search
 * and an AutoLoadRecyclerView rv_list. inflate produces the tree and passes it to bind, which
 * resolves the search field first and the list second. Only then does it build the object, so the
 * fields are never null on a returned binding.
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
import com.dallatra.netmeeting.widgets.AutoLoadRecyclerView;
import com.dallatra.netmeeting.widgets.EditTextField;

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
    // The parent, when given, is only used for the root's layout parameters. Attachment happens
    // afterwards through addView, so bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_ar_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArMaterialListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search;
      EditTextField etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // Each lookup relies on the declared type matching the layout. A view under rv_list that is
      // not an AutoLoadRecyclerView makes this assignment throw ClassCastException.
      AutoLoadRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentArMaterialListBinding((LinearLayout) rootView, etSearch, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
