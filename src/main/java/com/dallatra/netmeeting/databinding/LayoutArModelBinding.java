/*
 * Binds layout_ar_model, a RelativeLayout root holding a MyRelativeLayout container, a
 * LinearLayout error panel, a close ImageView and a LoadingView. bind looks these four up by id in
 * that order, so when several are missing the exception names the earliest, such as error_layout
 * ahead of loading_view. On success the root is stored twice, in rootView_ for getRoot and in the
 * public rootView field, so both refer to one view.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.LoadingView;
import com.dallatra.netmeeting.widgets.floatview.MyRelativeLayout;

public final class LayoutArModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Typed as MyRelativeLayout. If the view with id container is of another class, the assignment
   * from findViewById throws ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public final MyRelativeLayout container;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout rootView;

  private LayoutArModelBinding(@NonNull RelativeLayout rootView_, @NonNull MyRelativeLayout container,
      @NonNull LinearLayout errorLayout, @NonNull ImageView ivClose,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.container = container;
    this.errorLayout = errorLayout;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutArModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ar_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArModelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      MyRelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root needs no id check, unlike the four children above, because it is the view passed
      // in.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutArModelBinding((RelativeLayout) rootView, container, errorLayout, ivClose,
          loadingView, rootView_);
    }
    // Resolves the numeric id left by the break into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
