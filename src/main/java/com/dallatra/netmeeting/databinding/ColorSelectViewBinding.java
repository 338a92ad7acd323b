/*
 * Binds the color_select_view layout to typed fields. Both inflate overloads create the view tree
 * and end in bind, which finds the RecyclerView rv_color_list inside it and keeps that list with
 * the root LinearLayout. A layout lacking that ID therefore fails the same way whether it was
 * inflated here or bound directly.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class ColorSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvColorList;

  private ColorSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvColorList) {
    this.rootView = rootView;
    this.rvColorList = rvColorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag lets the parent supply layout parameters for the root
    // without adding it as a child. The root is added in the next step only on request, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.color_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_color_list;
      RecyclerView rvColorList = rootView.findViewById(id);
      if (rvColorList == null) {
        break missingId;
      }

      return new ColorSelectViewBinding((LinearLayout) rootView, rvColorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
