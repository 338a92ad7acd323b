/*
 * Binds the slider_layout layout: a LinearLayout root wrapping a Material Slider found by id.
 * inflate passes the new tree to bind. bind fails with the resource name of the slider id when the
 * Slider is absent, so every binding holds a non-null slider.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.dallatra.netmeeting.R;

public final class SliderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Slider slider;

  private SliderLayoutBinding(@NonNull LinearLayout rootView, @NonNull Slider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.slider;
      // The lookup covers all descendants of the root. A view with this id that is not a Slider
      // throws ClassCastException instead of the missing-view error.
      Slider slider = (Slider) rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // The root is cast only after the slider is found, so a missing slider is reported before a
      // wrong root type.
      return new SliderLayoutBinding((LinearLayout) rootView, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
