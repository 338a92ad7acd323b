/*
 * Binds the color_picker_view_dialog layout, whose LinearLayout root contains one ColorPickerView.
 * Each inflate overload builds the tree and calls bind, which looks up the picker by ID. bind
 * either returns a binding or throws a NullPointerException carrying the missing resource name.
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

import com.dallatra.nesthope.component.colorpickerview.ColorPickerView;
import com.dallatra.nesthope.meeting.R;

public final class ColorPickerViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerView cpvColorPicker;

  private ColorPickerViewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerView cpvColorPicker) {
    this.rootView = rootView;
    this.cpvColorPicker = cpvColorPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the root take the parent's layout params,
    // and attaching is a separate addView step.
    View root = inflater.inflate(R.layout.color_picker_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerViewDialogBinding bind(@NonNull View rootView) {
    ColorPickerView cpvColorPicker = ViewBindings.findChildViewById(rootView, R.id.cpv_color_picker);
    if (cpvColorPicker == null) {
      // getResourceName turns R.id.cpv_color_picker into its full package:type/entry text, so the
      // message says which child is missing.
      String missingId = rootView.getResources().getResourceName(R.id.cpv_color_picker);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ColorPickerViewDialogBinding((LinearLayout) rootView, cpvColorPicker);
  }
}
