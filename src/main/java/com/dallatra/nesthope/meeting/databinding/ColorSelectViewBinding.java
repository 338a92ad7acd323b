/*
 * Binds the color_select_view layout, a LinearLayout root holding one RecyclerView for the color
 * list. The inflate overloads pass freshly inflated views into bind. bind looks up that
 * RecyclerView by ID and throws a NullPointerException with its resource name when it is absent.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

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
    // Layout params come from the parent while attaching is left to addView, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.color_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectViewBinding bind(@NonNull View rootView) {
    RecyclerView rvColorList = ViewBindings.findChildViewById(rootView, R.id.rv_color_list);
    if (rvColorList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_color_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This line is reached only when the list was found, and the root must be a LinearLayout or
    // the cast throws ClassCastException.
    return new ColorSelectViewBinding((LinearLayout) rootView, rvColorList);
  }
}
