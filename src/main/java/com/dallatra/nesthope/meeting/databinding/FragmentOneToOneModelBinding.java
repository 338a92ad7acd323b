/*
 * Holds typed references to the views of the fragment_one_to_one_model layout: a FrameLayout root
 * holding an end button, two percent-based containers for the coffee and error states, an
 * operation area and two text views. inflate builds the layout and passes its root to bind. bind
 * resolves all six children by ID in a fixed order and builds the binding only when every one is
 * found, so every public field is non-null on a finished instance. Any missing child stops binding
 * with a NullPointerException naming that view's resource.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final PercentLinearLayout coffeeLayout;

  @NonNull
  public final PercentLinearLayout errorLayout;

  @NonNull
  public final RelativeLayout modelOperationLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

  private FragmentOneToOneModelBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView btnEnd, @NonNull PercentLinearLayout coffeeLayout,
      @NonNull PercentLinearLayout errorLayout, @NonNull RelativeLayout modelOperationLayout,
      @NonNull TextView tvCoffee, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.coffeeLayout = coffeeLayout;
    this.errorLayout = errorLayout;
    this.modelOperationLayout = modelOperationLayout;
    this.tvCoffee = tvCoffee;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneToOneModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOneModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is deferred to addView so the inflater
    // returns the layout root rather than the parent; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_one_to_one_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneModelBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves id holding the first ID
    // that failed; the order below (btn_end, coffee_layout, error_layout, model_operation_layout,
    // tv_coffee, tv_error) decides which name is reported when several are missing.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      // The lookup casts to the declared type, so a view of another type under this ID fails with
      // ClassCastException instead of the missing-view error.
      PercentLinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      PercentLinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Checked fourth, after error_layout and before tv_coffee, so its absence is reported ahead
      // of either text view.
      id = R.id.model_operation_layout;
      RelativeLayout modelOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelOperationLayout == null) {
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

      // Runs only after all six lookups succeed; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new FragmentOneToOneModelBinding((FrameLayout) rootView, btnEnd, coffeeLayout,
          errorLayout, modelOperationLayout, tvCoffee, tvError);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName renders it as a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
