/*
 * Binds the dialog_bottom_btn7 layout, a LinearLayout root holding RTextView children btn_agree
 * and btn_reject. Instances come only from bind. It is called either with an existing root or
 * through the inflate overloads, after they inflate the layout and optionally add it to a parent.
 * A successful bind means both children were found under the same root.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;

public final class DialogBottomBtn7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnAgree;

  @NonNull
  public final RTextView btnReject;

  private DialogBottomBtn7Binding(@NonNull LinearLayout rootView, @NonNull RTextView btnAgree,
      @NonNull RTextView btnReject) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, the view to add to a container. Both
    // button fields are found within it.
    return rootView;
  }

  @NonNull
  public static DialogBottomBtn7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBtn7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_btn7, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but this call needs it. Passing attachToParent as true with a
      // null parent ends in a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn7Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_agree;
      RTextView btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      RTextView btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      return new DialogBottomBtn7Binding((LinearLayout) rootView, btnAgree, btnReject);
    }
    // getResourceName turns the numeric ID into its full name, e.g.
    // com.dallatra.netmeeting:id/btn_reject, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
