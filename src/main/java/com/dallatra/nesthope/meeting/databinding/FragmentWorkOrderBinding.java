/*
 * Binds the fragment_work_order layout: a FrameLayout root with an end button, coffee and error
 * LinearLayouts, their TextViews and an emptyView. bind resolves all six by id in a fixed order
 * and builds the binding only when each is found. Otherwise it throws a NullPointerException
 * naming the first missing id. Both inflate overloads funnel into bind, so every route yields
 * either a complete binding or an exception.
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

public final class FragmentWorkOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final LinearLayout coffeeLayout;

  /**
   * Typed as plain View, so any widget carrying the empty_view id is accepted.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

  private FragmentWorkOrderBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView btnEnd,
      @NonNull LinearLayout coffeeLayout, @NonNull View emptyView,
      @NonNull LinearLayout errorLayout, @NonNull TextView tvCoffee, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.coffeeLayout = coffeeLayout;
    this.emptyView = emptyView;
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
  public static FragmentWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here; the parent only provides layout parameters, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_work_order, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOrderBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block with id still set to that child's id;
    // falling through to the return means all six were found.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // The root is cast, so a layout whose root is not a FrameLayout fails here with
      // ClassCastException.
      return new FragmentWorkOrderBinding((FrameLayout) rootView, btnEnd, coffeeLayout, emptyView,
          errorLayout, tvCoffee, tvError);
    }
    // The message carries the resource name rather than the raw integer, for example ending in
    // id/tv_error when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
