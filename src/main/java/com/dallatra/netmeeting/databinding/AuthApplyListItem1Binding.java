/*
 * Wraps the auth_apply_list_item1 layout, whose root LinearLayout holds one content TextView.
 * Inflation passes through bind, which casts the root and looks up tv_content, throwing
 * NullPointerException with the resource name if that view is absent. The root is exposed both
 * through getRoot and as the public itemLayout field.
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

public final class AuthApplyListItem1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root, handed out under its own public name.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvContent;

  private AuthApplyListItem1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthApplyListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthApplyListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_apply_list_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthApplyListItem1Binding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      // The root itself serves as itemLayout, so it needs no findViewById; a root that is not a
      // LinearLayout fails with ClassCastException rather than a missing-view error.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new AuthApplyListItem1Binding((LinearLayout) rootView, rootLinearLayout, tvContent);
    }
    // Only tv_content can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
