/*
 * Binds the dialog_bottom_btn3 layout, whose LinearLayout root must contain one RTextView with the
 * ID btn_got_it. inflate builds the tree from the layout and hands it to bind, which either
 * returns a holder for the root and that button or throws if the button is absent.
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
    return bind(root);
  }

  @NonNull
  public static DialogBottomBtn3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_got_it;
      RTextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-ID message.
      return new DialogBottomBtn3Binding((LinearLayout) rootView, btnGotIt);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/btn_got_it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
