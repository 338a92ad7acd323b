/*
 * Holds typed references to the views of the fragment_panorama layout: a FrameLayout root with an
 * end button, coffee and error containers, and their text views. inflate builds the layout and
 * passes its root to bind. bind resolves all five children by ID and constructs the binding only
 * when none is missing, so the public fields are never null on a built instance. bind works just
 * as well on a view inflated elsewhere, provided the root and children have the declared types.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentPanoramaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

  private FragmentPanoramaBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView btnEnd,
      @NonNull LinearLayout coffeeLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView tvCoffee, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.coffeeLayout = coffeeLayout;
    this.errorLayout = errorLayout;
    this.tvCoffee = tvCoffee;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but unattached keeps the parent's layout params and still returns
    // the layout root bind needs; addView attaches it, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_panorama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; with btn_end and coffee_layout present and error_layout absent, error_layout
    // is reported whatever else is missing.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      // A view of another type under coffee_layout throws ClassCastException here instead of
      // taking the missing-ID path.
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = ViewBindings.findChildViewById(rootView, id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentPanoramaBinding((FrameLayout) rootView, btnEnd, coffeeLayout, errorLayout,
          tvCoffee, tvError);
    }
    // getResourceName converts the failing numeric id into its resource name so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
