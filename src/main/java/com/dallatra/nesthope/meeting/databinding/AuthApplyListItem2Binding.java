/*
 * Binds the auth_apply_list_item2 layout, whose root is a single TextView with no children to look
 * up. Both inflate overloads end in bind, and the binding's root and tvContent refer to the same
 * view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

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
    View root = inflater.inflate(R.layout.auth_apply_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthApplyListItem2Binding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming the parameter, because the
    // cast below would let null through and no child lookup would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view itself, and a root that is not a TextView throws
    // ClassCastException here.
    TextView tvContent = (TextView) rootView;

    return new AuthApplyListItem2Binding((TextView) rootView, tvContent);
  }
}
