/*
 * Collects the agree-all and reject-all RTextViews from the dialog_bottom_btn6 layout so code can
 * reach them without repeated lookups. inflate produces the view tree and always finishes through
 * bind. bind requires both IDs beneath the LinearLayout root and otherwise throws a
 * NullPointerException naming the missing one.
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

public final class DialogBottomBtn6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnAgreeAll;

  @NonNull
  public final RTextView btnRejectAll;

  private DialogBottomBtn6Binding(@NonNull LinearLayout rootView,
      @NonNull RTextView btnAgreeAll, @NonNull RTextView btnRejectAll) {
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
    View root = inflater.inflate(R.layout.dialog_bottom_btn6, parent, false);
    // When attaching, addView runs before bind, so the tree is already in the parent even if bind
    // then throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn6Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root for the ID, so the buttons may sit at any depth
      // under it, not only as direct children.
      id = R.id.btn_agree_all;
      RTextView btnAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeAll == null) {
        break missingId;
      }

      id = R.id.btn_reject_all;
      RTextView btnRejectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectAll == null) {
        break missingId;
      }

      return new DialogBottomBtn6Binding((LinearLayout) rootView, btnAgreeAll, btnRejectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
