/*
 * Wraps the auth_apply_list_item2 layout, whose root is itself the content TextView, so bind does
 * no child lookups. bind casts the root and stores it both as the root returned by getRoot and as
 * tvContent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class AuthApplyListItem2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private AuthApplyListItem2Binding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthApplyListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthApplyListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.auth_apply_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthApplyListItem2Binding bind(@NonNull View rootView) {
    // There is no child id to report, so a null root is rejected directly with the message
    // rootView instead of by the missing-view path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view; a root that is not a TextView throws ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new AuthApplyListItem2Binding((TextView) rootView, tvContent);
  }
}
