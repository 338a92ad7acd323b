/*
 * Binds the fragment_one_to_one_panorama layout to typed fields: a FrameLayout root, a btn_end
 * RoundImageView, the coffee_layout and error_layout PercentLinearLayouts and the tv_coffee and
 * tv_error TextViews. Inflation is unattached so that bind always receives the layout root, and
 * the view joins the parent only when asked. bind looks the five children up in a fixed order and
 * builds the holder once all are found; the first id that returns null ends the block and is
 * turned into the exception message.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOnePanoramaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as RoundImageView, so the lookup result is cast to it; a view of another class under
   * btn_end throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final PercentLinearLayout coffeeLayout;

  @NonNull
  public final PercentLinearLayout errorLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

  private FragmentOneToOnePanoramaBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView btnEnd, @NonNull PercentLinearLayout coffeeLayout,
      @NonNull PercentLinearLayout errorLayout, @NonNull TextView tvCoffee,
      @NonNull TextView tvError) {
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
  public static FragmentOneToOnePanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOnePanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_one_to_one_panorama, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOnePanoramaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      PercentLinearLayout coffeeLayout = rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      PercentLinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = rootView.findViewById(id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // Root cast: any View that is not a FrameLayout throws ClassCastException here, after all
      // five lookups have passed.
      return new FragmentOneToOnePanoramaBinding((FrameLayout) rootView, btnEnd, coffeeLayout,
          errorLayout, tvCoffee, tvError);
    }
    // Example: if coffee_layout is absent, id still holds R.id.coffee_layout, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
