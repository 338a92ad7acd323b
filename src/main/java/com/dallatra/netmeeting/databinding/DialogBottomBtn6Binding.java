/*
 * Exposes the dialog_bottom_btn6 layout as a LinearLayout root with two RTextView buttons,
 * btn_agree_all and btn_reject_all. The static inflate methods create the view tree, bind resolves
 * both IDs against it, and the private constructor stores the three references. Every instance
 * therefore holds views found in one tree.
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

public final class DialogBottomBtn6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnAgreeAll;

  @NonNull
  public final RTextView btnRejectAll;

  private DialogBottomBtn6Binding(@NonNull LinearLayout rootView, @NonNull RTextView btnAgreeAll,
      @NonNull RTextView btnRejectAll) {
    this.rootView = rootView;
    this.btnAgreeAll = btnAgreeAll;
    this.btnRejectAll = btnRejectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBtn6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBtn6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root its layout parameters; the false flag keeps it out
    // of the parent's children.
    View root = inflater.inflate(R.layout.dialog_bottom_btn6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn6Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: with btn_agree_all present and btn_reject_all absent, the first check passes and id
    // becomes R.id.btn_reject_all. The second check then breaks, and the thrown message names
    // btn_reject_all.
    missingId: {
      id = R.id.btn_agree_all;
      RTextView btnAgreeAll = rootView.findViewById(id);
      if (btnAgreeAll == null) {
        break missingId;
      }

      id = R.id.btn_reject_all;
      RTextView btnRejectAll = rootView.findViewById(id);
      if (btnRejectAll == null) {
        break missingId;
      }

      return new DialogBottomBtn6Binding((LinearLayout) rootView, btnAgreeAll, btnRejectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
