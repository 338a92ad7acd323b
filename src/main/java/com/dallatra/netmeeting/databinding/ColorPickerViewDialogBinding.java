/*
 * Binds the color_picker_view_dialog layout, a LinearLayout holding a ColorPickerView from the
 * com.shixia.colorpickerview library. Both inflate overloads end in bind, which looks up
 * cpv_color_picker, throws NullPointerException naming it if absent, and otherwise casts the root
 * and keeps both views in final fields.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.shixia.colorpickerview.ColorPickerView;
import com.dallatra.netmeeting.R;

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
    // The parent, if any, only supplies layout params; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.color_picker_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerViewDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      id = R.id.cpv_color_picker;
      // findViewById casts to the declared ColorPickerView type, so a view with this id of another
      // type throws ClassCastException instead of taking the missing-view path.
      ColorPickerView cpvColorPicker = rootView.findViewById(id);
      if (cpvColorPicker == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the picker was
      // found.
      return new ColorPickerViewDialogBinding((LinearLayout) rootView, cpvColorPicker);
    }
    // Only cpv_color_picker is looked up, so a failure always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
