/*
 * Binds the add-camera dialog layout: a LinearLayout root with a search field, an expandable list
 * and a title view. The inflate overloads build the layout without letting the inflater attach it
 * and hand the root to bind. bind looks up et_search, rv_equipment_group_list and tv_title in that
 * order and throws, naming the first one missing. Only after all three are found does it cast the
 * root and call the private constructor, so each field of a returned binding is non-null.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.DrawableClickableTextView;
import com.dallatra.netmeeting.widgets.EditTextField;

public final class AddCameraDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextField etSearch;

  @NonNull
  public final ExpandableListView rvEquipmentGroupList;

  @NonNull
  public final DrawableClickableTextView tvTitle;

  private AddCameraDialogBinding(@NonNull LinearLayout rootView, @NonNull EditTextField etSearch,
      @NonNull ExpandableListView rvEquipmentGroupList,
      @NonNull DrawableClickableTextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvEquipmentGroupList = rvEquipmentGroupList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCameraDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout itself, which bind needs,
    // whereas true would return parent.
    View root = inflater.inflate(R.layout.add_camera_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCameraDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // When a lookup fails, break skips the return and leaves id set to that lookup's ID; with
    // tv_title absent, id is R.id.tv_title and the message names it.
    missingId: {
      id = R.id.et_search;
      EditTextField etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_equipment_group_list;
      ExpandableListView rvEquipmentGroupList = rootView.findViewById(id);
      if (rvEquipmentGroupList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddCameraDialogBinding((LinearLayout) rootView, etSearch, rvEquipmentGroupList,
          tvTitle);
    }
    // getResourceName gives the full package:type/entry name for id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
