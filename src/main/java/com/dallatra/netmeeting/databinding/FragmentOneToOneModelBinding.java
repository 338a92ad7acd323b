/*
 * Binds the fragment_one_to_one_model layout, exposing its FrameLayout root and six children: a
 * RoundImageView, two PercentLinearLayout panels, a RelativeLayout and two TextViews. The inflate
 * overloads create the tree without attaching, then hand the root to bind. bind resolves btn_end,
 * coffee_layout, error_layout, model_operation_layout, tv_coffee and tv_error in that order, and
 * either returns a holder with all six or throws naming the first one absent. Compared with the
 * fragment_model holder it has a different root type, PercentLinearLayout panels and the extra
 * model_operation_layout.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  /**
   * Typed as PercentLinearLayout; if the layout puts a plain LinearLayout under this id, bind
   * fails with ClassCastException at the lookup rather than with the missing-view message.
   */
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
    View root = inflater.inflate(R.layout.fragment_one_to_one_model, parent, false);
    // A null parent with attachToParent true throws NullPointerException; otherwise parent only
    // sets layout params during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneModelBinding bind(@NonNull View rootView) {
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

      // Checked between error_layout and tv_coffee, so with error_layout present and this missing,
      // the message names model_operation_layout even if the text views are missing too.
      id = R.id.model_operation_layout;
      RelativeLayout modelOperationLayout = rootView.findViewById(id);
      if (modelOperationLayout == null) {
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

      // Fails with ClassCastException if the view given to bind is not a FrameLayout.
      return new FragmentOneToOneModelBinding((FrameLayout) rootView, btnEnd, coffeeLayout,
          errorLayout, modelOperationLayout, tvCoffee, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
