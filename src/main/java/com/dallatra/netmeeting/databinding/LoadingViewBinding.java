/*
 * Wraps the loading_view layout. inflate builds the view tree from that layout, can add it to a
 * parent, and passes it to bind. bind finds the circle container, the three RoundView circles and
 * the text view by ID and keeps them in final fields. If any child is missing, bind throws a
 * NullPointerException instead of returning a binding with a null field.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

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
    // Delegates with no parent and no attach, so the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first child not found; e.g.
    // with iv_circle2 absent, circleContainer and ivCircle1 succeed and the message names
    // iv_circle2.
    missingId: {
      id = R.id.circle_container;
      LinearLayout circleContainer = rootView.findViewById(id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.iv_circle1;
      RoundView ivCircle1 = rootView.findViewById(id);
      if (ivCircle1 == null) {
        break missingId;
      }

      id = R.id.iv_circle2;
      RoundView ivCircle2 = rootView.findViewById(id);
      if (ivCircle2 == null) {
        break missingId;
      }

      id = R.id.iv_circle3;
      RoundView ivCircle3 = rootView.findViewById(id);
      if (ivCircle3 == null) {
        break missingId;
      }

      id = R.id.tv_loading_tx;
      TextView tvLoadingTx = rootView.findViewById(id);
      if (tvLoadingTx == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root of another class fails here with
      // ClassCastException, not the missing-ID error.
      return new LoadingViewBinding((LinearLayout) rootView, circleContainer, ivCircle1, ivCircle2,
          ivCircle3, tvLoadingTx);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
