/*
 * Holds the preset list layout's views: a MaxHeightRecyclerView and a title TextView under a
 * RoundLinearLayout root. Control runs from inflate into bind, which resolves the list first and
 * the title second. It constructs the binding only if both exist; otherwise it throws, naming the
 * first one that is absent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.MaxHeightRecyclerView;

import net.csdn.roundview.RoundLinearLayout;

public final class LayoutPresetBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rvPresetList;

  @NonNull
  public final TextView tvTitle;

  private LayoutPresetBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MaxHeightRecyclerView rvPresetList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvPresetList = rvPresetList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, with parent used only for layout
    // params; the manual addView below performs any attach.
    View root = inflater.inflate(R.layout.layout_preset, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here, so callers asking to attach
      // must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPresetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Order decides the error: if both views are absent, the message names rv_preset_list, since
    // the title is never looked up.
    missingId: {
      id = R.id.rv_preset_list;
      MaxHeightRecyclerView rvPresetList = rootView.findViewById(id);
      if (rvPresetList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RoundLinearLayout throws ClassCastException here, after both children
      // have already been found.
      return new LayoutPresetBinding((RoundLinearLayout) rootView, rvPresetList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
