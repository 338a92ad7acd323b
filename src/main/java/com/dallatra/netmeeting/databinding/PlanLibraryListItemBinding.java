/*
 * Binds the plan_library_list_item layout: a LinearLayout root that must contain an RTextView with
 * id tv_label. bind looks that child up and throws with its resource name if it is absent, so a
 * returned binding always carries both views.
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

public final class PlanLibraryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvLabel;

  private PlanLibraryListItemBinding(@NonNull LinearLayout rootView, @NonNull RTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanLibraryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_library_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanLibraryListItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_label;
      // findViewById searches the root and its descendants, so tv_label may sit at any depth
      // inside the LinearLayout. A view with this id of another type throws ClassCastException.
      RTextView tvLabel = (RTextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new PlanLibraryListItemBinding((LinearLayout) rootView, tvLabel);
    }
    // Reached only when tv_label is absent. getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
