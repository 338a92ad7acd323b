/*
 * Binds the custom_wait_dialog layout, a LinearLayout root with one TextView for the loading
 * message. inflate creates the tree and passes it to bind. bind looks up tv_loading_msg and throws
 * a NullPointerException with its resource name if the lookup returns null.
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

public final class CustomWaitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadingMsg;

  private CustomWaitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadingMsg) {
    this.rootView = rootView;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true the view is added
    // next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWaitDialogBinding bind(@NonNull View rootView) {
    TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, R.id.tv_loading_msg);
    if (tvLoadingMsg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_loading_msg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast requires a LinearLayout, and otherwise throws ClassCastException after the
    // child lookup has already passed.
    return new CustomWaitDialogBinding((LinearLayout) rootView, tvLoadingMsg);
  }
}
