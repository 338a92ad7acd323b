/*
 * Binds the material drawer layout, whose root is a CameraListLayout holding a search field, back
 * and close buttons, an AutoLoadRecyclerView list, two RTextView labels and a title. inflate
 * builds the tree from the layout resource and passes its root to bind. bind resolves seven
 * children by id in a fixed order and constructs the holder once all are found; the first absent
 * one aborts binding with a NullPointerException naming it. Unlike the list item holders, the root
 * is stored once, privately, and is reached only through getRoot.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.AutoLoadRecyclerView;
import com.dallatra.netmeeting.widgets.CameraListLayout;

public final class ArMaterialDrawLayoutBinding implements ViewBinding {
  /**
   * The only reference to the root; there is no public rootView field, so callers use getRoot.
   */
  @NonNull
  private final CameraListLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadRecyclerView rvMaterialList;

  @NonNull
  public final RTextView tvMaterialType;

  @NonNull
  public final RTextView tvSwitchResourceLibrary;

  @NonNull
  public final TextView tvTitle;

  private ArMaterialDrawLayoutBinding(@NonNull CameraListLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull AutoLoadRecyclerView rvMaterialList, @NonNull RTextView tvMaterialType,
      @NonNull RTextView tvSwitchResourceLibrary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.rvMaterialList = rvMaterialList;
    this.tvMaterialType = tvMaterialType;
    this.tvSwitchResourceLibrary = tvSwitchResourceLibrary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CameraListLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArMaterialDrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArMaterialDrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the drawer root that bind expects; addView
    // attaches it afterwards only when requested.
    View root = inflater.inflate(R.layout.ar_material_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArMaterialDrawLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out with id holding that lookup's resource. Order matters when
    // several are missing: if et_search and tv_title are both absent, only et_search is reported.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_material_list;
      // The found view is cast to AutoLoadRecyclerView; a different class under this id gives
      // ClassCastException, not the missing-view message.
      AutoLoadRecyclerView rvMaterialList = rootView.findViewById(id);
      if (rvMaterialList == null) {
        break missingId;
      }

      id = R.id.tv_material_type;
      RTextView tvMaterialType = rootView.findViewById(id);
      if (tvMaterialType == null) {
        break missingId;
      }

      id = R.id.tv_switch_resource_library;
      RTextView tvSwitchResourceLibrary = rootView.findViewById(id);
      if (tvSwitchResourceLibrary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has passed, so a wrong root type
      // shows up last, as a ClassCastException.
      return new ArMaterialDrawLayoutBinding((CameraListLayout) rootView, etSearch, ivBack,
          ivClose, rvMaterialList, tvMaterialType, tvSwitchResourceLibrary, tvTitle);
    }
    // Reached only via a break; getResourceName turns the saved numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
