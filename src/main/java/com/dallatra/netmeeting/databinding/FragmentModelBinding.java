/*
 * Binds the fragment_model layout: a RelativeLayout root with the btn_end RoundImageView, the
 * coffee_layout and error_layout LinearLayouts and the tv_coffee and tv_error TextViews. inflate
 * builds the tree unattached, optionally adds it to the parent, then calls bind, which looks up
 * the five children in order and constructs the holder only when every one is present. Callers use
 * the public fields for the children and getRoot for the whole layout.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  private FragmentModelBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView btnEnd,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_model, parent, false);
    // Adding after inflation, instead of passing true to inflate, keeps root pointing at the
    // layout root that bind needs; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = rootView.findViewById(id);
      if (tvCoffee == null) {
        break missingId;
      }

      // Checked last, so a layout missing both tv_coffee and tv_error reports only tv_coffee.
      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentModelBinding((RelativeLayout) rootView, btnEnd, coffeeLayout, errorLayout,
          tvCoffee, tvError);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_error yields a message
    // ending in id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
