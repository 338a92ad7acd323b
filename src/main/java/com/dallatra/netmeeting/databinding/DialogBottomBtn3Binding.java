/*
 * Binds the dialog_bottom_btn3 layout, a LinearLayout root with a single RTextView btn_got_it. The
 * inflate overloads create the tree and pass it to bind, which needs that one child before it
 * builds the object. bind can also be called on a root inflated elsewhere.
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

public final class DialogBottomBtn3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnGotIt;

  private DialogBottomBtn3Binding(@NonNull LinearLayout rootView, @NonNull RTextView btnGotIt) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBtn3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBtn3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_btn3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads return through bind, so an inflated layout without btn_got_it throws here
    // rather than yielding a partial binding.
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn3Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_got_it;
      // The found view is cast to RTextView by assignment, so a view of another type under that ID
      // throws ClassCastException instead of the missing-view error.
      RTextView btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      return new DialogBottomBtn3Binding((LinearLayout) rootView, btnGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
