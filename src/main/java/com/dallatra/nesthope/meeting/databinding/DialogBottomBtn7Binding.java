/*
 * Exposes the agree and reject RTextViews of dialog_bottom_btn7 together with its LinearLayout
 * root. Both inflate overloads end in bind, which resolves the two IDs in order. It builds the
 * holder only when each lookup succeeds and otherwise reports the first ID that was not found.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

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
    return rootView;
  }

  @NonNull
  public static DialogBottomBtn7Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing a null parent and false, giving a detached root
    // with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBtn7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_btn7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn7Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_agree;
      RTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      RTextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned views. The constructor is private and
      // called only here, so the non-null fields hold for every instance.
      return new DialogBottomBtn7Binding((LinearLayout) rootView, btnAgree, btnReject);
    }
    // The name is looked up through the root's Resources only on this failure path, turning the
    // numeric ID into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
