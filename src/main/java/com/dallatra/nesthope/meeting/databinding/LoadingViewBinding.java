/*
 * Binds the loading_view view tree: a LinearLayout root with a circleContainer LinearLayout, three
 * RoundView children ivCircle1 to ivCircle3 and a TextView tvLoadingTx. inflate delegates to bind,
 * which resolves the five children in declaration order and throws on the first missing one,
 * naming its ID. R.layout.loading_view is a layout resource, separate from the R.id.loading_view
 * ID used by LoadingDialogBinding.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundView;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout circleContainer;

  @NonNull
  public final RoundView ivCircle1;

  @NonNull
  public final RoundView ivCircle2;

  @NonNull
  public final RoundView ivCircle3;

  @NonNull
  public final TextView tvLoadingTx;

  private LoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circleContainer, @NonNull RoundView ivCircle1,
      @NonNull RoundView ivCircle2, @NonNull RoundView ivCircle3, @NonNull TextView tvLoadingTx) {
    this.rootView = rootView;
    this.circleContainer = circleContainer;
    this.ivCircle1 = ivCircle1;
    this.ivCircle2 = ivCircle2;
    this.ivCircle3 = ivCircle3;
    this.tvLoadingTx = tvLoadingTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done below if requested.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order below; e.g. if iv_circle2 is absent, circleContainer and ivCircle1
    // are found but dropped, the block breaks with id set to R.id.iv_circle2, and iv_circle3 and
    // tv_loading_tx are never searched.
    missingId: {
      id = R.id.circle_container;
      LinearLayout circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.iv_circle1;
      RoundView ivCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle1 == null) {
        break missingId;
      }

      id = R.id.iv_circle2;
      RoundView ivCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle2 == null) {
        break missingId;
      }

      id = R.id.iv_circle3;
      RoundView ivCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle3 == null) {
        break missingId;
      }

      id = R.id.tv_loading_tx;
      TextView tvLoadingTx = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTx == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a LinearLayout root.
      return new LoadingViewBinding((LinearLayout) rootView, circleContainer, ivCircle1, ivCircle2,
          ivCircle3, tvLoadingTx);
    }
    // id names the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
